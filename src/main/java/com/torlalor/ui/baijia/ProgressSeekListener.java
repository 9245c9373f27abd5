/*
 * Links the progress bar to playback. While the user drags, pending message 1 is removed from
 * uiHandler. On release the video seeks to the bar's progress and message 1 is queued again.
 */
package com.torlalor.ui.baijia;

import android.widget.SeekBar;

import com.baidu.android.common.logging.Log;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final LiveWatchFragment host;

    ProgressSeekListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every change, from the user or from code, updating the time text from
        // currentTime and the progress.
        host.setTimeText(host.currentTime, progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        host.uiHandler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int iseekPos = seekBar.getProgress();
        host.mVV.seekTo(iseekPos);
        Log.v("VideoViewPlayingActivity", "seek to " + iseekPos);

        host.uiHandler.sendEmptyMessage(1);
    }
}
