// Stand-in for the Weibo SDK's share request; a is its transaction key, c its message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.s;

public class p {
    public String a;
    public s c;
}
