/*
 * Click listener for the start activity that posts a LaunchMainRunnable to the activity's handler
 * on every click, instead of launching directly.
 */
package com.torlalor;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final TorlalorStartActivity activity;

    StartClickListener(TorlalorStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handler.post(new LaunchMainRunnable(this));
    }
}
