/*
 * Returns true for every touch, so the image viewer's root view consumes events instead of passing
 * them to the activity below.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ImageViewerConsumeListener implements View.OnTouchListener {
			final ImageViewerFragment owner;
			ImageViewerConsumeListener(ImageViewerFragment imageViewerFragment) {
				owner=imageViewerFragment;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		}
