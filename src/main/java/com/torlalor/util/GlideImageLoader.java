/*
 * Implements the image picker's ImageLoader with Glide, fit-centering the image at path into the
 * ImageView and showing the default image while loading and on error. clearMemoryCache does
 * nothing.
 */
package com.torlalor.util;

import android.app.Activity;
import android.widget.ImageView;

import com.torlalor.R;
import com.lzy.imagepicker.loader.ImageLoader;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width,int height) {
        // A width of 0 means no target size, so Glide sizes the image from the view; otherwise it
        // is resized to width by height.
        if(width==0){
            com.bumptech.glide.Glide.with(activity).load(path).fitCenter().placeholder(R.mipmap.default_image) .error(R.mipmap.default_image).into(imageView);
        }else {
            com.bumptech.glide.Glide.with(activity)
                    .load(path)
                    .override(width, height)
                    .fitCenter().placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
    }
}
