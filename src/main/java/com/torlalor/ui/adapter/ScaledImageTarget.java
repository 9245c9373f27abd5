/*
 * Glide target for a lone post image: it shows the loaded drawable, then caps the view height at
 * 200dp when the image is taller than that.
 */
package com.torlalor.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.torlalor.util.DisplayUtils;

class ScaledImageTarget extends GlideDrawableImageViewTarget {
    final CampusDynamicAdapter adapter;
    final ImageView imageView;

    /**
     * The first view receives the drawable and the second is the one whose height is capped;
     * fillView passes the same view for both.
     */
    ScaledImageTarget(CampusDynamicAdapter campusAdapter, ImageView imageView, ImageView imageView2) {
        super(imageView);
        adapter = campusAdapter;
        this.imageView = imageView2;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        // Only the intrinsic height is checked, and the width keeps its existing layout params.
        if(resource.getIntrinsicHeight() > DisplayUtils.dpToPx(200.0F)){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageView.getLayoutParams());
            layoutParams.height = DisplayUtils.dpToPx(200.0F);
            imageView.setLayoutParams(layoutParams);
        }

    }
}
