/*
 * Binds tag rows of four radio buttons, marking each with its index and attaching a
 * TagCheckedListener; addTags appends more tags and refreshes.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.RadioButton;

import com.torlalor.R;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class TagAdapter3 extends ListDataAdapter<TagEntity> {

	public TagAdapter3(Context context, List<TagEntity> list, int resId) {
		super(context, list, resId);
	}

	@Override
	protected void bindView(ViewHolder holder, TagEntity data, int position) {
		RadioButton[] rbs = new RadioButton[] {
				(RadioButton) holder.findView(R.id.item_1),
				(RadioButton) holder.findView(R.id.item_2),
				(RadioButton) holder.findView(R.id.item_3),
				(RadioButton) holder.findView(R.id.item_4) };
		for (int i = 0; i < rbs.length; i++) {
			// The index is stored as a string "0" to "3" so a check-change handler can tell which
			// of the four buttons fired.
			rbs[i].setTag("" + i);
			rbs[i].setOnCheckedChangeListener(new TagCheckedListener(this));
		}
	}

	public void addTags(List<TagEntity> list) {
		// Appends in place to the list held by the base class, so that list must be mutable.
		super.getItems().addAll(list);
		notifyDataSetChanged();
	}
}
