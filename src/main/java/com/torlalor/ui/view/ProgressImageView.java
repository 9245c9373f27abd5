package com.torlalor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A chat image that shows its upload progress: while the progress is 0..100 the image is dimmed
 * and the percentage drawn on it; above 100 (done) it shows plainly.
 */
public class ProgressImageView extends ImageView {

    private int progress = 101;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressImageView(Context context) {
        super(context);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 100) {
            paint.setColor(Color.argb(128, 0, 0, 0));
            canvas.drawRect(0, getHeight() * progress / 100f, getWidth(), getHeight(), paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(getHeight() / 6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
