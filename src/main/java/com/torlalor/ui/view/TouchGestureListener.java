/*
 * Drives pan, pinch-zoom and double-tap zoom on a ClipImageView by editing its matrix and then
 * calling updateImageMatrix. handleTouch gives each event to the gesture detector first. Only
 * events it does not consume reach the scale detector and the drag logic, which tracks the mean
 * position of all pointers. A double tap posts a ZoomRunnable that animates toward the next scale
 * level, while a pinch rescales at once, clamped to the view's min and max scale.
 */
package com.torlalor.ui.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureListener extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {

	final ClipImageView view ;
	
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	
	private boolean dragging;
	
	/**
	 * Holds the last mean pointer position, the distance a move must cover before dragging starts,
	 * and the pointer count of the previous event.
	 */
	private float lastX, lastY, touchSlop, lastPointerCount;
	
	private VelocityTracker velocityTracker;

	public TouchGestureListener(ClipImageView v, Context context) {
		view = v ;
		
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, this);
		
		gestureDetector.setOnDoubleTapListener(this);
		
        final ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
	}

	public boolean handleTouch(MotionEvent v) {
		
		// A consumed gesture such as a double tap ends handling here, so the scale detector and
		// drag logic skip that event.
		if( gestureDetector.onTouchEvent(v) ){
			return true ;
		}

		scaleDetector.onTouchEvent(v);
		
		final int pointerCount = v.getPointerCount() ;
		
		// Averaging all pointers lets a multi-finger move pan the image by the shift of their
		// centre.
		float sumX = 0, sumY = 0 ;
		for (int i = 0; i < pointerCount; ++i) {
			sumX += v.getX(i) ;
			sumY += v.getY(i) ;
		}
		float meanX = sumX / pointerCount ;
		float meanY = sumY / pointerCount ;
		
		// Adding or lifting a finger makes the mean jump, so the drag restarts from the new mean
		// instead of moving the image by that jump.
		if( pointerCount != lastPointerCount ){			
			dragging = false;
			if( velocityTracker != null ){
				velocityTracker.clear();
			}
			lastX = meanX ;
			lastY = meanY ;
		}
		
		lastPointerCount = pointerCount ;		
		

		switch (v.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(velocityTracker == null){
				velocityTracker = VelocityTracker.obtain();
			}else{
				velocityTracker.clear(); 				
			}
			velocityTracker.addMovement(v);

			lastX = meanX ;
			lastY = meanY ;
			dragging = false;
			
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Resetting to 0 makes the first event of the next gesture count as a pointer change,
			// which resets lastX and lastY.
			lastPointerCount = 0 ;
			if(velocityTracker != null){
				velocityTracker.recycle();
				velocityTracker = null ;
			}
			break;
		case MotionEvent.ACTION_MOVE:

			
			// Drag
			float dx = meanX - lastX;
			float dy = meanY - lastY;

			if (!dragging){
				// Example: dx 3 and dy 4 give a distance of 5, which starts dragging only if the
				// touch slop is 5 or less; once dragging has started, every later move translates
				// the image.
				dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
			}
			
			if (dragging) {
					
				if(view.getDrawable() != null){
					
					view.matrix.postTranslate(dx, dy);
					view.updateImageMatrix();	
				}
				
				// The baseline moves forward only while dragging, so small moves under the slop
				// add up until they pass it.
				lastX = meanX;
				lastY = meanY;
				
				if(velocityTracker != null){
					velocityTracker.addMovement(v);
				}
						
			}
			
			break;
		}	
		
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		
		try {
			float scale = view.getScale();
			float x = view.getWidth() / 2;
			float y = view.getHeight() / 2 ;
			
			// Cycles through zoom levels: below midScale goes to midScale, from midScale up to
			// just below maxScale goes to maxScale, and maxScale or above returns to minScale,
			// each centred on the middle of the view.
			if(scale < view.midScale) {
				view.post(new ZoomRunnable(view, scale, view.midScale, x, y));
			} else if(scale >= view.midScale
					&& scale < view.maxScale) {
				view.post(new ZoomRunnable(view, scale, view.maxScale, x, y));
			} else {
				view.post(new ZoomRunnable(view, scale, view.minScale, x, y));
			}
		} catch (Exception ee) {
		
		}
		
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		final float scale = view.getScale();
		float factor = detector.getScaleFactor();
		
		// Scale
		if(view.getDrawable() != null 
				&& ((scale < view.maxScale && factor > 1.0f)
						|| (scale > view.minScale && factor < 1.0f))) {
			
			// Clamps the factor so the result lands on the limit: at scale 2 with maxScale 3, a
			// factor of 2 would give 4, so it becomes 3 / 2 = 1.5.
			if (factor * scale < view.minScale){
				factor = view.minScale / scale;
			}
			
			if (factor * scale > view.maxScale){
					factor = view.maxScale / scale;
			}
			
			view.matrix.postScale(factor, factor,
					view.getWidth() / 2,
					view.getHeight() / 2);
			
			view.updateImageMatrix();
		}
		
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
}
