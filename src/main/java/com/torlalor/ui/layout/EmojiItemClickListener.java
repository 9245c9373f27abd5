/*
 * Inserts the tapped emoji into each text field that exists: the layout's input field when it was
 * found, and the activity's campus_edit_content field when that view exists. If both are present,
 * both receive it. The emoji's name, read from the adapter item at the tapped position, is turned
 * into a single-emoji span before insertion.
 */
package com.torlalor.ui.layout;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.ui.adapter.ContactAdapter;
import com.torlalor.util.EmojiUtils;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	final InputEmojiLayout layout;
	final ContactAdapter adapter;

	EmojiItemClickListener(InputEmojiLayout layout, ContactAdapter adapter) {
		this.layout = layout;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String key = adapter.getItem(position).getName();
		if (layout.inputEdit != null) { // 在输入框中插入表情
			EmojiUtils.insertText(layout.inputEdit,
					EmojiUtils.toSingleEmojiSpannable(layout.context, key));
		}
		// Looked up on every click, so this works whether or not the current screen contains that
		// field.
		if (((TorlalorActivity) layout.context)
				.findViewById(R.id.campus_edit_content) != null) {
			EmojiUtils.insertText(
					(EditText) ((TorlalorActivity) layout.context)
							.findViewById(R.id.campus_edit_content),EmojiUtils
							.toSingleEmojiSpannable(layout.context, key));
		}
	}
}
