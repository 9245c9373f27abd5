// Stand-in for the Weibo SDK's helper; a() makes a unique id.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class t {
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
