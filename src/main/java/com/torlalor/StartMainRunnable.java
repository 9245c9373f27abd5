/*
 * Runnable that opens TorlalorActivity and finishes the start activity, so back does not return to
 * it. It then removes itself from that activity's handler.
 */
package com.torlalor;

import android.content.Intent;

class StartMainRunnable implements Runnable {
    final TorlalorStartActivity activity;

    StartMainRunnable(TorlalorStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, TorlalorActivity.class));
        this.activity.finish();
        this.activity.handler.removeCallbacks(this);
    }
}
