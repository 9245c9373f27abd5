// Stand-in for the Weibo SDK's access token, under the one-letter names its callers use:
// setters b uid, c token, d refresh token, a expiry; getters c, d, e, f the same.
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b {

    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expiresTime;

    /** Reads "uid", "access_token", "refresh_token" and "expires_in" (seconds from now). */
    public static b a(Bundle values) {
        b parsed = new b();
        parsed.b(values.getString("uid", ""));
        parsed.c(values.getString("access_token", ""));
        parsed.d(values.getString("refresh_token", ""));
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null && !expiresIn.isEmpty()) {
            parsed.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
        return parsed;
    }

    public void b(String uid) {
        this.uid = uid;
    }

    public void c(String token) {
        this.token = token;
    }

    public void d(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public String c() {
        return uid;
    }

    public String d() {
        return token;
    }

    public String e() {
        return refreshToken;
    }

    public long f() {
        return expiresTime;
    }
}
