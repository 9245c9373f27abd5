package com.torlalor.util;

import android.graphics.drawable.Drawable;

import org.xutils.common.Callback;
import org.xutils.common.g;

/**
 * Callback for Drawable results in which every notification is ignored.
 */
public class DrawableCallback implements g<Drawable> {

    @Override
    public void a(long total, long current, boolean b) {}
    @Override
    public void a(Drawable drawable) {
    }
    @Override
    public void a(Throwable throwable, boolean b) {
    }
    @Override
    public void a(Callback.CancelledException e) {
    }
    @Override
    public void a() {
    }
    @Override
    public void b() {
    }
    @Override
    public void c() {
    }
}
