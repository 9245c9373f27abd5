package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the looper of the thread that created it. what 1 refreshes progress and re-posts itself
 * every 200 ms. what 2 refreshes room info only while liveManager.fragment is set. Any other value is
 * ignored.
 */
class LiveWatchHandler extends Handler {
	final LiveWatchFragment fragment;

	LiveWatchHandler(LiveWatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1: {
				//刷新播放进度，每200毫秒一次
				int currentPosition = fragment.mVV.getCurrentPosition();
				int duration = fragment.mVV.getDuration();
				fragment.setTimeText(fragment.currentTime, currentPosition);
				fragment.setTimeText(fragment.totalTime, duration);
				// The max follows the duration on every tick.
				fragment.seekBar.setMax(duration);
				if (fragment.mVV.isPlaying()) {
					fragment.seekBar.setProgress(currentPosition);
				}
				fragment.uiHandler.sendEmptyMessageDelayed(1, 200L);
				break;
			}
			case 2:
				if (fragment.controller.liveManager.fragment != null) {
					fragment.controller.liveManager.reportString("" + fragment.roomEntity.getAnchorId());
					fragment.uiHandler.postDelayed(fragment.refreshRunnable, 5000L);
				}
				break;
			default:
				break;
		}
	}
}
