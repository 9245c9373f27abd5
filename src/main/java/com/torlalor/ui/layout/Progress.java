/*
 * Progress view with a text label that xUtils binds after inflation and that callers change
 * through setProgressText. The STATE_ constants give callers a shared set of numeric loading
 * states, from -1 for none to 4 for empty.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.MainController;

import org.xutils.view.annotation.ViewInject;

public class Progress extends RelativeLayout {
	public static final int STATE_NONE = -1;
	public static final int STATE_NORMAL = 0;
	public static final int STATE_LOADING = 1;
	public static final int STATE_SUCCESS = 2;
	public static final int STATE_FAILED = 3;
	public static final int STATE_EMPTY = 4;

	/**
	 * Null until onFinishInflate injects it, so setProgressText works only after inflation has
	 * finished.
	 */
	@ViewInject(R.id.progress_text)
	private TextView progressText;

	private MainController controller;

	public Progress(Context context) {
		super(context);
	}

	public Progress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Progress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Fills progressText from the progress_text view id.
		org.xutils.x.view().inject(this);

	}

	public void setController(MainController controller) {
		this.controller = controller;
	}

	public void setProgressText(String text) {
		progressText.setText(text);
	}
}
