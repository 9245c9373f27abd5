package com.torlalor.baijia;

import android.widget.ImageView;

/**
 * Glide target that sets the loaded drawable on imageView, replacing the placeholder.
 */
class DrawableTarget extends com.bumptech.glide.g.b.j<com.bumptech.glide.load.resource.b.b> {
	
	private final UserMessageHandler handler;
	private final ImageView imageView;

	DrawableTarget(UserMessageHandler userMessageHandler, ImageView imageView) {
		this.handler = userMessageHandler;
		this.imageView = imageView;
	}

	@Override
	public void a(com.bumptech.glide.load.resource.b.b arg0,
			com.bumptech.glide.g.a.d<? super com.bumptech.glide.load.resource.b.b> arg1) {
		this.imageView.setImageDrawable(arg0);
	}
}
