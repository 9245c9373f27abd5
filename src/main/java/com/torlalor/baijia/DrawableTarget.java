/*
 * Glide target that sets the loaded drawable on the wrapped ImageView. No other callback is
 * overridden, so only a successful load changes the view; the request's placeholder and error
 * drawables are not applied to it here.
 */
package com.torlalor.baijia;

import android.widget.ImageView;

class DrawableTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {
	
	private final UserMessageHandler handler;
	private final ImageView imageView;

	DrawableTarget(UserMessageHandler userMessageHandler, ImageView imageView) {
		this.handler = userMessageHandler;
		this.imageView = imageView;
	}

	@Override
	public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable arg0,
			com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> arg1) {
		this.imageView.setImageDrawable(arg0);
	}
}
