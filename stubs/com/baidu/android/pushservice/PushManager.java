// Stand-in for the Baidu push SDK: startWork binds this device for the api key and tells the app's
// PushMessageReceiver through a broadcast (see PushMessageReceiver for how messages are delivered).
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    /** Binds; the channel and user ids follow from the app and the api key. No key fails the bind. */
    public static void startWork(Context context, int loginType, String apiKey) {
        boolean hasKey = apiKey != null && !apiKey.isEmpty();
        UUID id = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + apiKey).getBytes());
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION)
                .setPackage(context.getPackageName())
                .putExtra("method", "bind")
                .putExtra("error_code", hasKey ? 0 : 1)
                .putExtra("appid", apiKey)
                .putExtra("user_id", hasKey ? Long.toUnsignedString(id.getLeastSignificantBits()) : null)
                .putExtra("channel_id", hasKey ? Long.toUnsignedString(id.getMostSignificantBits()) : null)
                .putExtra("request_id", String.valueOf(System.currentTimeMillis())));
    }

    /** Notifications are not drawn here; the builder is accepted and not used. */
    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
    }
}
