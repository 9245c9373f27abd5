/*
 * Linear layout that reacts to each size change by posting a KeyboardHeightRunnable for itself on
 * its handler, so that work runs after the current layout pass. It also carries a
 * ScrollToBottomHandler bound to this layout and the height fields lastHeight and keyboardHeight.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 获取输入法的高度
 * 
 *
 */
public class ResizeLayoutForLiveInput extends LinearLayout {
	private static final String TAG = "ResizeLayout";
	private Handler handler = new Handler();
	/**
	 * Expects messages whose obj is a ListView, which it scrolls to the last row.
	 */
	private Handler scrollHandler = new ScrollToBottomHandler(this);
	int lastHeight = 0;
	/**
	 * Static, so every instance shares one value.
	 */
	public static int keyboardHeight = 0;

	public ResizeLayoutForLiveInput(Context context) {
		super(context);
	}

	public ResizeLayoutForLiveInput(Context context, AttributeSet attrs) {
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
		handler.post(new KeyboardHeightRunnable(this));
	}

}
