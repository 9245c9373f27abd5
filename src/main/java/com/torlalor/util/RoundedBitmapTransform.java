/*
 * Glide transformation that draws each image into a same-sized ARGB_8888 bitmap with rounded
 * corners. The radius is 10 by default or the value given. The requested output size is ignored,
 * so dimensions never change. A pooled bitmap of matching size is reused when Glide has one.
 */
package com.torlalor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RoundedBitmapTransform extends BitmapTransformation {
    private float radius;

    public RoundedBitmapTransform(Context context) {
        super(context);
        this.radius = 10.0f;
    }

    public RoundedBitmapTransform(Context context, float radius) {
        super(context);
        this.radius = radius;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The clamped shader paints the source through the round-rect shape, so only the area
        // inside the rounded rectangle receives source pixels.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) source.getWidth(), (float) source.getHeight()), this.radius, this.radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    /**
     * Glide keys transformed results by this id, which is the class name alone and does not
     * include the radius.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }
}
