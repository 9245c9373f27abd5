/*
 * Keeps the index label and the viewer's currentPosition in step with the selected page, and pulls
 * the pager back into range after images are deleted.
 */
package com.torlalor.ui.baijia;

class ImagePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
			final ImageViewerFragment owner;
			ImagePageChangeListener(ImageViewerFragment imageViewerFragment) {
				owner=imageViewerFragment;
			}
			@Override
			public void onPageSelected(int pos) {
				int size = owner.imageItems.size();
				// An empty list gives position -1 and "0/0"; a page past the end, e.g. page 3 with
				// 2 images, becomes index 1 and "2/2".
				if(size==0){
					pos = -1;
					owner.imagePager.setCurrentItem(0);
				}else if(size < pos+1){
					pos = owner.photoViews.size()-1;
					owner.imagePager.setCurrentItem(size-1);
				}
				owner.indexView.setText((pos+1) + "/" + size);
				owner.currentPosition = pos;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		}
