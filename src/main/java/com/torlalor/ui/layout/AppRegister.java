/*
 * Receives broadcasts and does nothing with them, because onReceive has an empty body.
 */
package com.torlalor.ui.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播器注册类
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
