/*
 * Countdown timer for the nickname screen. Each tick subtracts 1000 ms from the fragment's
 * remainingTime and shows it after the daojishi label. On finish it sends request 113 again with
 * the uid to refresh.
 */
package com.torlalor.ui.baijia;

import android.content.res.Resources;
import android.os.CountDownTimer;

import com.torlalor.R;
import com.torlalor.util.TimeUtils;

class NameCountdownTimer extends CountDownTimer {

    final Resources resources;
    final NicknameMessageHandler handler;

    NameCountdownTimer(NicknameMessageHandler handler, long millisInFuture, long countDownInterval, Resources resources) {
        super(millisInFuture, countDownInterval);
        this.handler = handler;
        this.resources = resources;
    }

    @Override
    public void onFinish() {
        // 倒计时结束，刷新
        handler.fragment.pageController.sendRequest(113, 0, System.currentTimeMillis(), handler.fragment.uid);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 65000 becomes 64000, and 64 seconds is passed to formatDuration.
        handler.fragment.remainingTime = handler.fragment.remainingTime - 1000;
        handler.fragment.changeCountText.setText(resources.getString(R.string.daojishi) + TimeUtils.formatDuration(handler.fragment.remainingTime / 1000));
    }
}
