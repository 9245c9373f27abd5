// Stand-in for the Baidu video player view: there is no stream here, so start() reports an error
// to the error listener and nothing plays.
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class BVideoView extends View {

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnPlayingBufferCacheListener {
        void onPlayingBufferCache(int percent);
    }

    private OnErrorListener errorListener;

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAK(String accessKey) {
    }

    public void setCacheTime(float seconds) {
    }

    public void setDecodeMode(int mode) {
    }

    /**
     * The prepared, completion and info listeners are dropped, so none is ever called. The real
     * player calls them as the stream opens, buffers and ends.
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
    }

    public void setVideoPath(String path) {
    }

    public void seekTo(int position) {
    }

    public void showCacheInfo(boolean show) {
    }

    /** The stream cannot be opened: the error listener hears so on the main thread. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (errorListener != null) {
                    errorListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stopPlayback() {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }
}
