/*
 * Opens the forward input for one entry, and signed-out users see a login prompt. Otherwise it
 * gets the edit view from the adapter, focuses its text field and forces the soft keyboard. It
 * then binds PostForwardClickListener to the send button and, after 200 ms, scrolls the list so
 * this entry's row is at the top.
 */
package com.torlalor.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.view.LoginPromptDialog;

class ShareClickListener implements View.OnClickListener {
	final CampusCircleAdapter adapter;
	final CampusDynamicEntity entity;
	/**
	 * The row position that ScrollToPositionRunnable scrolls to.
	 */
	final int position;

	ShareClickListener(CampusCircleAdapter adapter, CampusDynamicEntity entity, int position) {
		this.adapter = adapter;
		this.entity = entity;
		this.position = position;
	}

	@TargetApi(21)
	@Override
	public void onClick(View sender) {
		if (!adapter.host.isAuthenticated()) {
			new LoginPromptDialog(adapter.host.getActivity()).show();
			return;
		}
		adapter.editView = adapter.obtainEditView();
		final ImageView sendView = (ImageView) adapter.editView.findViewById(R.id.send);
		EditText inputText = (EditText) adapter.editView.findViewById(R.id.my_pinglun);
		inputText.requestFocus();
		inputText.setHint("");
		InputMethodManager input = (InputMethodManager) adapter.host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		//强制弹出输入法
		input.toggleSoftInput(0, 2);
		// A fresh listener is bound on every tap, replacing any earlier one;
		// PostForwardClickListener removes it after sending.
		sendView.setOnClickListener(new PostForwardClickListener(this, inputText, sendView));
		// Posted on the adapter's handler, so the scroll runs after this click handler returns.
		adapter.handler.postDelayed(new ScrollToPositionRunnable(this), 200);
	}
}
