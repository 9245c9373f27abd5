/*
 * A countdown timer that, on each tick, takes one second off the owner's countdownMillis and shows
 * what remains, in whole seconds, in timeView via TimeUtils.formatDuration.
 */
package com.torlalor.ui.baijia;

import android.os.CountDownTimer;

import com.torlalor.util.TimeUtils;

class CountdownTicker extends CountDownTimer {
    final BaijiaMarkFragment owner;


    CountdownTicker(BaijiaMarkFragment owner, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The step is 1000 ms whatever countDownInterval is; for example, 65000 becomes 64000 and
        // 64 seconds are formatted.
        owner.countdownMillis -= 1000;
        owner.timeView.setText(TimeUtils.formatDuration(owner.countdownMillis / 1000));
    }

    @Override
    public void onFinish() {
    }
}
