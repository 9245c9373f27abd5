/*
 * Handles the image viewer's delete dialog: item 0 deletes the current image and item 1 only
 * closes the dialog. Deleting removes the entry at currentPosition from whichever controller image
 * adapters exist, from imageItems and from photoViews, then refreshes the pager and jumps to the
 * last page. When no images remain, immersive mode ends and the viewer is popped; otherwise
 * immersive mode is applied again.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.content.DialogInterface;

class DeleteDialogListener implements DialogInterface.OnClickListener {
			final ImageViewerFragment owner;
			DeleteDialogListener(ImageViewerFragment imageViewerFragment) {
				owner=imageViewerFragment;
			}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// Removing at currentPosition relies on both lists and the adapters sharing
					// the same indices.
					if(owner.imageItems.size()>0){
                    if(owner.controller.campusCircleController.imageAdapter!=null)owner.controller.campusCircleController.imageAdapter.removeAt(owner.currentPosition);
                    if(owner.controller.circleController.imageAdapter!=null)owner.controller.circleController.imageAdapter.removeAt(owner.currentPosition);
                    owner.imageItems.remove(owner.imageItems.get(owner.currentPosition));
                    int size=owner.imageItems.size();
                    // The label shows size/size because the pager then moves to the last page,
                    // e.g. 3 images left reads "3/3".
                    owner.indexView.setText("" + (size) + "/" + (size));
                    owner.photoViews.remove(owner.photoViews.get(owner.currentPosition));
					owner.imagePager.getAdapter().notifyDataSetChanged();
					owner.imagePager.setCurrentItem(size-1);
                    if(size==0)
                    {
                    	owner.controller.disableImmersiveMode();
                    	owner.controller.popFragment((Fragment) null);
                    }
                    else
                    {
                    	owner.controller.enableImmersiveMode();
                    }
				}
					break;
				case 1:// 关闭对话框
					break;
				}
			}
		}
