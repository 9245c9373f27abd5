package com.torlalor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emoji image drawn as a square of the line height in textHeight.
 */
public class EmojiImageSpan extends ImageSpan {

    /** The line height in pixels that new spans are drawn at; set before building a span. */
    public static int textHeight;

    private final int size;

    public EmojiImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        size = textHeight;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (size > 0) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
