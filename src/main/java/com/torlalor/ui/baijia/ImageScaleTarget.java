/*
 * After Glide shows a loaded image, widens it to the screen width when its displayed width is
 * smaller, never going past the PhotoView's maximum scale; nothing happens while the display rect
 * is null.
 */
package com.torlalor.ui.baijia;

import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import uk.co.senab.photoview.PhotoView;

class ImageScaleTarget extends GlideDrawableImageViewTarget {
			final ImageViewerFragment owner;
			final PhotoView photoView;

			ImageScaleTarget(ImageViewerFragment imageViewerFragment, ImageView view, PhotoView photo) {
				super(view);
				owner=imageViewerFragment;
				photoView=photo;
			}

			@Override
			public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
				super.onResourceReady(resource, transition);
				
				
				RectF rect = photoView.getDisplayRect();
	            
	            if(rect!=null){
	            	float width = rect.right - rect.left;
					// For example, a 1080 px screen and an image shown 540 px wide give a scale of
					// 2; a 90 px image gives 12, which is capped to 10, the maximum that
					// ImageViewerFragment sets.
					float proportion = owner.controller.getActivity().getWindowManager().getDefaultDisplay().getWidth() / width;
					
					// 图片比屏幕窄时放大到屏幕宽度，不超过最大缩放
					if (proportion>1){
						if(proportion>photoView.getMaximumScale()){
							proportion = photoView.getMaximumScale();
						}
						photoView.setScale(proportion);
					}
	            }
				
			}
		}
