// Stand-in for the Weibo SDK's sign-in listener, under the one-letter names its callers use:
// a(Bundle) complete, a(WeiboException) error, a() cancel.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface c {
    void a(Bundle values);

    void a(WeiboException e);

    void a();
}
