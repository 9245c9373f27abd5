package com.torlalor.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView that pans, pinches and double-tap zooms its image (TouchGestureListener), between
 * minScale and maxScale of the size that fits the view.
 */
public class ClipImageView extends ImageView {

    final Matrix matrix = new Matrix();
    private final Matrix base = new Matrix();
    float minScale = 1f;
    float midScale = 2f;
    float maxScale = 4f;
    private final TouchGestureListener touchListener;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        touchListener = new TouchGestureListener(this, context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    /**
     * Scales the image to fit the view and centres it; that is scale 1.
     */
    private void fitImage() {
        Drawable d = getDrawable();
        // base is still null while ImageView's constructor sets an android:src image
        if (base == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.reset();
        updateImageMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.handleTouch(event);
    }

    /**
     * @return the zoom relative to the fitted size
     */
    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    void updateImageMatrix() {
        Matrix m = new Matrix(base);
        m.postConcat(matrix);
        setImageMatrix(m);
    }

    void postZoom(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
