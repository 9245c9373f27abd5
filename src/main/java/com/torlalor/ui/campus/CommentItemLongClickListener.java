/*
 * Long-press handler for the comment list that consumes the press without doing anything else.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.AdapterView;

class CommentItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final CampusCommentFragment fragment;

	CommentItemLongClickListener(CampusCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return true;
	}
}
