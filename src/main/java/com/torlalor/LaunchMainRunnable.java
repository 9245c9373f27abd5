/*
 * Runnable, posted by StartClickListener, that opens TorlalorActivity from the start activity. It
 * then finishes that start activity and removes itself from the start activity's handler.
 */
package com.torlalor;

import android.content.Intent;

class LaunchMainRunnable implements Runnable {
    final StartClickListener clickListener;

    LaunchMainRunnable(StartClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        this.clickListener.activity.startActivity(new Intent(this.clickListener.activity, TorlalorActivity.class));
        this.clickListener.activity.finish();
        this.clickListener.activity.handler.removeCallbacks(this);
    }
}
