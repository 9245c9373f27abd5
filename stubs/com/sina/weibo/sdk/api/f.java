// Stand-in for the Weibo SDK's image object; b(Bitmap) sets the image.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class f extends a_2 {

    Bitmap image;

    public void b(Bitmap image) {
        this.image = image;
    }

    @Override
    String describe() {
        return "image " + (image == null ? "none" : image.getWidth() + "x" + image.getHeight());
    }
}
