/*
 * Toggles playback of host.mVV on each click. The button image shows what the next click will do:
 * the play icon after pausing, the pause icon after resuming.
 */
package com.torlalor.ui.baijia;

import android.view.View;

import com.torlalor.R;

class PlayPauseClickListener implements View.OnClickListener {

    final LiveWatchFragment host;

    PlayPauseClickListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.mVV.isPlaying()) {
            host.playButton.setImageResource(R.drawable.play_btn_style);
            host.mVV.pause();
        } else {
            host.playButton.setImageResource(R.drawable.pause_btn_style);
            host.mVV.resume();
        }
    }
}
