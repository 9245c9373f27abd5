// Stand-in for the Weibo SDK's share response handler; a(c) gets the response.
package com.sina.weibo.sdk.api.share;

public interface h {
    void a(c response);
}
