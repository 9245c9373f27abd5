/*
 * Shows or hides btn_tijiao according to how far the layout's height changed; the button must
 * exist inside that layout.
 */
package com.torlalor.ui.layout;

import android.view.View;

import com.torlalor.R;

/**
 * 响应view高度变化的任务，主要是用于响应软键盘的弹出与收起。
 * 
 *
 */
class SubmitButtonRunnable implements Runnable {

	final ResizeLayoutFoTask task;
	final int height;
	final int oldHeight;

	SubmitButtonRunnable(ResizeLayoutFoTask resizeLayoutFoTask, int oldh,
			int h) {
		this.task = resizeLayoutFoTask;
		this.oldHeight = oldh;
		this.height = h;
	}

	@Override
	public void run() {
		 View btnTijiao = task.findViewById(R.id.btn_tijiao);
         // Only changes of more than 150 pixels count: 1800 to 1000 hides the button, 1000 to 1800
         // shows it, and a 100-pixel change leaves it as it is.
         if(oldHeight - height > 150) { //高度变小是弹出输入法
        	 btnTijiao.setVisibility(View.GONE);
         } else if(height - oldHeight > 150) { //高度变大是隐藏输入法
        	 btnTijiao.setVisibility(View.VISIBLE);
         }
	}
}
