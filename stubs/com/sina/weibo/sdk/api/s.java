// Stand-in for the Weibo SDK's share message; c is its media object.
package com.sina.weibo.sdk.api;

public class s {

    public a_2 c;

    /** What the share shows, for the record of it. */
    public String describe() {
        return c == null ? "" : c.describe();
    }
}
