// Stand-in for the Weibo SDK's web page object (the media fields of a_2).
package com.sina.weibo.sdk.api;

public class p extends a_2 {
}
