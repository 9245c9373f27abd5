/*
 * On each finger-down, applies immersive mode again when the controller reports hasPendingRequest;
 * it returns false, so the pager still handles the touch as usual.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ImageTouchListener implements View.OnTouchListener {
			final ImageViewerFragment owner;
			ImageTouchListener(ImageViewerFragment imageViewerFragment) {
				owner=imageViewerFragment;
			}
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					if (owner.controller.hasPendingRequest){
						owner.controller.enableImmersiveMode();
					}
					break;
				}
				return false;
			}
		}
