/*
 * Runs one frame of a stepped zoom on a ClipImageView. Each run scales the matrix by 1.07 or 0.93
 * about a fixed focus point and reposts itself through the view until the target scale is passed.
 */
package com.torlalor.ui.view;

class ZoomRunnable implements Runnable{
	
	static final float ZOOM_IN_FACTOR = 1.07f;
	static final float ZOOM_OUT_FACTOR = 0.93f;
	
	final ClipImageView view ;
	
	private final float focusX, focusY; 
	private final float targetScale ;
	private final float step;
	
	public ZoomRunnable(ClipImageView v, float currentScale, float targetScale, float x, float y){
		view = v ;
		this.targetScale = targetScale ;
		
		focusX = x ;
		focusY = y ;
		
		if(currentScale < targetScale){
			step = ZOOM_IN_FACTOR ;
		}else{
			step = ZOOM_OUT_FACTOR ;
		}				
	}

	@Override
	public void run() {

		view.matrix.postScale(step, step, focusX, focusY);
		view.updateImageMatrix();
		
		final float scale = view.getScale();	
		
		if( (step > 1f && scale < targetScale)
				|| (step < 1f && targetScale < scale) ){			
		
			view.postZoom(view, ZoomRunnable.this);
		
		}else{
			
			// The last step overshoots, so this scales back exactly to the target: going from 1
			// toward 1.5, six steps reach about 1.5007, and scaling by 1.5 / 1.5007 then lands on
			// 1.5.
			final float calcScale = targetScale / scale;
			view.matrix.postScale(calcScale, calcScale, focusX, focusY);
			view.updateImageMatrix();
			
		}
	}

}
