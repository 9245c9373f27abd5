package com.torlalor.ui.adapter;

import android.widget.ImageView;

class MyHeadTarget extends com.bumptech.glide.g.b.j<com.bumptech.glide.load.resource.b.b> {
    final CampusCircleAdapter adapter;
    final ImageView view;

    MyHeadTarget(CampusCircleAdapter adapter, ImageView view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void a(com.bumptech.glide.load.resource.b.b bitmap,
            com.bumptech.glide.g.a.d<? super com.bumptech.glide.load.resource.b.b> transition) {
        view.setImageDrawable(bitmap);
    }
}
