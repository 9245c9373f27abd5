// Stand-in for the Weibo SDK's voice object: besides the media fields, r data address, s high-quality
// data address, t duration.
package com.sina.weibo.sdk.api;

public class n extends a_2 {
    public String r;
    public String s;
    public int t;
}
