// Stand-in for the Weibo SDK's text object; o is the text.
package com.sina.weibo.sdk.api;

public class j extends a_2 {

    public String o;

    @Override
    String describe() {
        return o;
    }
}
