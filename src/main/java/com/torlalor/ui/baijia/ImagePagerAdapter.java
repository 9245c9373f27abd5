/*
 * Feeds the viewer's prebuilt PhotoView list to the ViewPager, one page per view, so each page
 * object is the view itself and isViewFromObject compares identity. The page count follows
 * photoViews, which DeleteDialogListener shrinks.
 */
package com.torlalor.ui.baijia;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends android.support.v4.view.PagerAdapter {
			final ImageViewerFragment owner;
			ImagePagerAdapter(ImageViewerFragment imageViewerFragment) {
				owner=imageViewerFragment;
			}
			
			@Override
	        public boolean isViewFromObject(View arg0, Object arg1) {
	            return arg0 == arg1;
	        }

	        @Override
	        public int getCount() {
	        	return owner.photoViews.size();
	        }

	        @Override
	        public void destroyItem(View container, int position, Object object){
	                ((ViewPager) container).removeView((ImageView) object);
	        }

	        @Override
	        public Object instantiateItem(View container, final int position) {
	        	// Adding a view that already has a parent throws, so the failure is ignored and
	        	// the same view is still returned.
	        	try{
	                ((ViewPager) container).addView(owner.photoViews.get(position), 0);
	            }catch(Exception e){
	            }
	        	PhotoView result = owner.photoViews.get(position);
	            // Listeners are set again each time a page is created, with that page's position.
	            result.setOnLongClickListener(new PhotoLongClickListener(ImagePagerAdapter.this,position));
	            result.setOnViewTapListener(new PhotoTapListener(ImagePagerAdapter.this));
				return result;
	        }

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE: 让ViewPager在数据变化后重建页面
				return -2;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position,
					Object object) {
				super.setPrimaryItem(container, position, object);
			}
		};
