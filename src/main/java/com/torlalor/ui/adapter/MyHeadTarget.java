/*
 * Glide target that puts the loaded drawable straight into the ImageView it was built with once
 * the load finishes.
 */
package com.torlalor.ui.adapter;

import android.widget.ImageView;

class MyHeadTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final CampusCircleAdapter adapter;
    final ImageView view;

    MyHeadTarget(CampusCircleAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable bitmap,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
        view.setImageDrawable(bitmap);
    }
}
