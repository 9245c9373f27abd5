/*
 * Glide target that shows a loaded drawable in its image view, then caps the container's height at
 * 200dp when the image is taller than that.
 */
package com.torlalor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torlalor.util.DisplayUtils;

class ImageResizeTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget
{
    final CampusDynamicAdapter adapter;
    final ImageView container;

    ImageResizeTarget(CampusDynamicAdapter adapter, ImageView v, ImageView container)
    {
        super(v);
        this.adapter = adapter;
        this.container = container;
    }

    // Limits the height of a single displayed image to 200dp
    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        // Compares the drawable's intrinsic height in pixels with 200dp converted by
        // DisplayUtils.dpToPx. Images at or below the limit leave the container's layout params
        // untouched.
        if (resource.getIntrinsicHeight() > DisplayUtils.dpToPx(200f))
        {

            // Builds new LinearLayout params from the container's current width and height, so
            // only the height changes. These params only take effect when the container sits in a
            // LinearLayout.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(container.getLayoutParams());
            params.height = DisplayUtils.dpToPx(200f);
            container.setLayoutParams(params);

        }
    }
}
