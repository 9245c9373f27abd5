/*
 * Clears the content field's hint while the field has focus, keeping the text in the view's tag
 * and restoring it from there when focus leaves.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class TaskHintFocusListener implements View.OnFocusChangeListener {
	final TaskPublishFragment owner;
	TaskHintFocusListener(TaskPublishFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
        	String hint = owner.contentEdit.getHint().toString();
        	owner.contentEdit.setTag(hint);
        	owner.contentEdit.setHint("");
        } else {
        	String tag = owner.contentEdit.getTag().toString();
        	owner.contentEdit.setHint(tag);
        }
	}
}
