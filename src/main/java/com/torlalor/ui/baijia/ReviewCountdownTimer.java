package com.torlalor.ui.baijia;

import android.os.CountDownTimer;

import com.torlalor.util.TimeUtils;

/**
 * Decreases countdownMillis by 1000 per tick and shows it in whole seconds. millisUntilFinished is
 * not used, and finishing does nothing.
 */
class ReviewCountdownTimer extends CountDownTimer {

    final BaijiaAuditFragment fragment;

    ReviewCountdownTimer(BaijiaAuditFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.countdownMillis = fragment.countdownMillis - 1000;
        //更新总共还剩多少？
        fragment.timeText.setText(TimeUtils.formatDuration(fragment.countdownMillis / 1000));
    }
}
