/*
 * Publishes a comment on a campus circle entry from the popup input, and blank text only shows a
 * toast. Otherwise it builds a CommentEntity aimed at the entry's id and adds the replied-to user
 * when replyTo is set. It stamps the current time and user id, takes the display name from the
 * cached profile and hands the comment to the controller. Then it resets the input and closes the
 * popup.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.entity.CommentEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.util.CommonUtil;

import java.util.Date;

class SendClickListener implements View.OnClickListener {
	final CampusCircleAdapter adapter;
	final EditText input;
	final CampusDynamicEntity entity;
	final CommentEntity replyTo;
	final ImageView sendView;

	SendClickListener(CampusCircleAdapter adapter, EditText input, CampusDynamicEntity entity, CommentEntity replyTo, ImageView sendView) {
		this.adapter = adapter;
		this.input = input;
		this.entity = entity;
		this.replyTo = replyTo;
		this.sendView = sendView;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString();
		if (text == null || text.trim().length() == 0) {
			Toast.makeText(adapter.host.getActivity(), "评论内容不能为空！", 1000).show();
			return;
		}
		CommentEntity comment = new CommentEntity();
		comment.setCommentToId(entity.getId());
		comment.setCommentToType(0);
		// With replyTo null, the comment has no target user and is a direct comment on the entry.
		if (replyTo != null) {
			comment.setToUid(replyTo.getUid());
		}
		comment.setType(1);
		comment.setContent(text);
		comment.setCreateTime(new Date());
		comment.setStatus(0);
		comment.setUid(adapter.host.getCurrentUserId());
		// queryUser returns the cached profile, or a blank one if none is stored.
		UserEntity user = UserPreferences.getInstance(adapter.host).queryUser();
		if (user != null) {
			comment.setUName(CommonUtil.getUserEntityDisplayName(user));
		}
		adapter.host.campusCircleController.publishComment(comment);
		input.setText("");
		adapter.hideKeyboard(v);
		// Detaching the listener stops a second tap from publishing the same comment again.
		sendView.setOnClickListener(null);
		input.setHint("");
		input.clearFocus();
		// Must come last: once dismissed, PopupDismissListener sets editPopup to null.
		adapter.editPopup.dismiss();
	}
}
