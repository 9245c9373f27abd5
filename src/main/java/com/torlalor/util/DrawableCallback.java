/*
 * Implements every xUtils ProgressCallback method for Drawable loads with an empty body, so a
 * caller can extend it and override only the events it needs.
 */
package com.torlalor.util;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;
import org.xutils.common.Callback.ProgressCallback;

public class DrawableCallback implements ProgressCallback<Drawable> {

    @Override
    public void onLoading(long total, long current, boolean b) {}
    @Override
    public void onSuccess(Drawable drawable) {
    }
    @Override
    public void onError(Throwable throwable, boolean b) {
    }
    @Override
    public void onCancelled(Callback.CancelledException e) {
    }
    @Override
    public void onFinished() {
    }
    @Override
    public void onWaiting() {
    }
    @Override
    public void onStarted() {
    }
}
