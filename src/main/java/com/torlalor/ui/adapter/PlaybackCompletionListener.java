/*
 * When playback ends, releases the click listener's MediaPlayer and clears the field, so the next
 * playVoice creates a fresh player instead of touching a released one.
 */
package com.torlalor.ui.adapter;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceMessageClickListener owner;

    PlaybackCompletionListener(VoiceMessageClickListener voiceMessageClickListener) {
        this.owner = voiceMessageClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.player.release();
        owner.player = null;
    }
}
