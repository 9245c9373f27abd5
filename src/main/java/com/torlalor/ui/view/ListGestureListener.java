/*
 * Turns gestures detected on a HorizontalListView into calls on that view. Down and fling go
 * straight to the view, and a scroll adds to its scrollOffset and requests layout. Taps and long
 * presses are matched to the touched child by a hit test in screen coordinates. Child index i
 * corresponds to adapter position firstPosition + 1 + i.
 */
package com.torlalor.ui.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener {		

		final HorizontalListView view ;
	
		ListGestureListener( HorizontalListView view ){
			this.view = view ;
		}		

		/**
		 * Raw screen coordinates are used for both the event and the child's bounds, so both sides
		 * of the test share one coordinate space.
		 */
		private boolean hitTest(MotionEvent e, View view) {
			Rect r = new Rect();
			int[] xy = new int[2];
			view.getLocationOnScreen(xy);
			int start = xy[0];
			int right = start + view.getWidth();
			int top = xy[1];
			int bottom = top + view.getHeight();
			r.set(start, top, right, bottom);
			int x = (int) e.getRawX();
			int y = (int) e.getRawY();
			return r.contains(x, y);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return view.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return view.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			for (int i = 0, childCount = view.getChildCount(); i < childCount; i++) {
				View child = view.getChildAt(i);
				if (hitTest(e, child)) {
					if (view.onItemLongClickListener != null) {
						// Example: with firstPosition 4, the third child (i = 2) reports position
						// 7 and the item id at adapter index 7.
						view.onItemLongClickListener.onItemLongClick(view, child, view.firstPosition + 1 + i, view.adapter.getItemId(i
								+ (view.firstPosition + 1)));
					}
					break;
				}
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			synchronized (view) {
				// Locked on the view, the same lock ListViewObserver takes when it flags a data
				// change; dragging a finger left gives a positive distanceX and so increases the
				// offset.
				view.scrollOffset += (int) distanceX;
			}
			view.requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < view.getChildCount(); i++) {
				View child = view.getChildAt(i);
				if (hitTest(e, child)) {
					if (view.onItemClickListener != null) {
						// The click and selection listeners both fire for the same tapped child,
						// and the loop stops at the first child hit.
						view.onItemClickListener.onItemClick(view, child, view.firstPosition + 1 + i, view.adapter.getItemId(view.firstPosition + 1 + i));
					}
					if (view.onItemSelectedListener != null) {
						view.onItemSelectedListener.onItemSelected(view, child, view.firstPosition + 1 + i, view.adapter.getItemId(view.firstPosition + 1 + i));
					}
					break;
				}
			}
			return true;
		}
	}
