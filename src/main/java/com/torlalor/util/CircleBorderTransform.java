/*
 * Crops a bitmap to a centred circle for Glide and can stroke a coloured ring around its edge.
 * Glide calls transform, which hands the work to cropCircle. The border width and paint are fixed
 * at construction and read by both cropCircle and getId. When the one-argument constructor leaves
 * the paint null, no ring is drawn and the cache id gets no suffix.
 */
package com.torlalor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Transforms an images to circle shape
 */
public class CircleBorderTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * Stroke width in pixels. It stays 0 without a border, so the crop then uses the full shorter
     * side.
     */
    private float borderWidth;
    private Paint borderPaint;

    public CircleBorderTransform(Context context) {
        super(context);
    }

    public CircleBorderTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    private Bitmap cropCircle(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;
        // Example: a 200x300 source with a 4 px border gives size (int)(200 - 2) = 198, then x = 1
        // and y = 51, which centres the square.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - borderWidth / 2);
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderPaint != null) {
            // A stroke straddles its path, so pulling the radius in by half the width keeps the
            // whole ring inside the bitmap. With r = 99 and width 4, the ring covers radius 95 to
            // 99.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return result;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    @Override
    public String getId() {
        // Glide keys cached results by this id, so width and colour are part of it and transforms
        // with different borders do not share entries.
        return getClass().getName() + (borderPaint == null ? "" : "(" + borderWidth + "," + borderPaint.getColor() + ")");
    }
}
