/*
 * Persists a Weibo SDK token in the SharedPreferences file com_weibo_sdk_android under four keys.
 * readAccessToken always builds a new object from the stored values, defaulting to empty strings
 * and 0, so it returns null only for a null context; writeAccessToken stores a token and clear
 * removes every key in the file.
 */
package com.torlalor.weibo;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStore {

    private static final String PREFS_NAME = "com_weibo_sdk_android";

    private static final String KEY_UID           = "uid";

    private static final String KEY_ACCESS_TOKEN  = "access_token";

    private static final String KEY_EXPIRES_IN    = "expires_in";

    private static final String KEY_REFRESH_TOKEN = "refresh_token";

    public static com.sina.weibo.sdk.a.b readAccessToken(Context context) {
        if (null == context) {
            return null;
        }

        com.sina.weibo.sdk.a.b token = new com.sina.weibo.sdk.a.b();
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        // Each key read here must match the key used in writeAccessToken, or stored values come
        // back into the wrong field of the token.
        token.b(pref.getString(KEY_UID, ""));
        token.c(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.d(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.a(pref.getLong(KEY_EXPIRES_IN, 0));
        return token;
    }

    public static void writeAccessToken(Context context, com.sina.weibo.sdk.a.b token) {
        if (null == context || null == token) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_UID, token.c());
        editor.putString(KEY_ACCESS_TOKEN, token.d());
        editor.putString(KEY_REFRESH_TOKEN, token.e());
        editor.putLong(KEY_EXPIRES_IN, token.f());
        // commit writes synchronously on the calling thread and its boolean result is ignored, so
        // a failed write goes unreported.
        editor.commit();
    }

    public static void clear(Context context) {
        if (null == context) {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }
}
