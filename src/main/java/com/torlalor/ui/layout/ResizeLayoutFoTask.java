/*
 * Linear layout that posts a SubmitButtonRunnable with the old and new heights each time its size
 * changes. The runnable then shows or hides btn_tijiao after the current layout pass. The measure
 * and layout overrides only delegate.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度变化时显示或隐藏提交按钮。
 * 
 *
 */
public class ResizeLayoutFoTask extends LinearLayout {
	private Handler handler = new Handler();

	public ResizeLayoutFoTask(Context context) {
		super(context);
	}

	public ResizeLayoutFoTask(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Posting defers the visibility change instead of altering children during onSizeChanged.
		handler.post(new SubmitButtonRunnable(this, oldh, h));
	}

}
