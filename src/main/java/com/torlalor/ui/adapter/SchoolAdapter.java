/*
 * Shows each school entity's name in a single-text row through the shared ListDataAdapter
 * view-holder binding.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.SchoolEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class SchoolAdapter extends ListDataAdapter<SchoolEntity> {

	public SchoolAdapter(Context context, List<SchoolEntity> data, int resouceId) {
		super(context, data, resouceId);
	}

	/**
	 * Accepts a host but does not keep it, so it builds the same adapter as the other constructor.
	 */
	public SchoolAdapter(MainController host, Context context, List<SchoolEntity> data, int resouceId) {
		super(context, data, resouceId);
	}

	@Override
	protected void bindView(ViewHolder holder, SchoolEntity item, int position) {
		((TextView) holder.findView(R.id.text_item)).setText(item.getSchoolname());
		item.getAllMajor();

	}

}
