package com.torlalor.ui.baijia;

import android.os.CountDownTimer;

import com.torlalor.util.TimeUtils;

/**
 * Decreases defaultCountDownFuture by 1000 per tick and shows it in whole seconds. millisUntilFinished is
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
        fragment.defaultCountDownFuture = fragment.defaultCountDownFuture - 1000;
        //更新总共还剩多少？
        fragment.myTime.setText(TimeUtils.formatDuration(fragment.defaultCountDownFuture / 1000));
    }
}
