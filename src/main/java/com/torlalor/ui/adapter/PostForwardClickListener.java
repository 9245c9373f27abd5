/*
 * Send handler for the forward input opened by ShareClickListener. Blank or whitespace-only text
 * shows a toast and keeps the popup open. Otherwise it posts the text as a forward through the
 * controller, then clears the field, hides the keyboard, closes the popup and detaches itself from
 * the send button, so a second tap cannot post again.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

class PostForwardClickListener implements View.OnClickListener {
	final ShareClickListener share;
	final EditText inputText;
	final ImageView sendView;

	PostForwardClickListener(ShareClickListener share, EditText inputText, ImageView sendView) {
		this.share = share;
		this.inputText = inputText;
		this.sendView = sendView;
	}

	@Override
	public void onClick(View v) {
		String text = inputText.getText().toString();
		if (text == null || text.trim().length() == 0) {
			Toast.makeText(share.adapter.host.getActivity(), "转发内容不能为空！", 1000).show();
		} else {
			if (share.entity.getPropagationType()!=null &&1==share.entity.getPropagationType().intValue()) {//是转发动态的转发，赋值原创动态ID
				share.adapter.host.campusCircleController.uploadAndSend(inputText.getText()+"",share.entity.getOriginalDynamicId().intValue());
			} else {
				share.adapter.host.campusCircleController.uploadAndSend(inputText.getText()+"",share.entity.getId().longValue());
			}
			
			// Teardown runs only after the forward is sent. editPopup must still be set here,
			// because PopupDismissListener nulls it on dismiss.
			inputText.setText("");
			inputText.setHint("");
			share.adapter.hideKeyboard(v);
			share.adapter.editPopup.dismiss();
			sendView.setOnClickListener(null);
		}
	}
}
