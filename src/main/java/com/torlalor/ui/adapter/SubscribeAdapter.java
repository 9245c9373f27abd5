/*
 * Lists subscriptions as rows with a rounded-corner avatar and a name. updateRecord lets pushed
 * updates merge into the loaded list and refreshes the view after each change.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.RoundedBitmapTransform;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class SubscribeAdapter extends ListDataAdapter<SubscribeRecord> {

	Context context;

	// Updates the record with the same id in place, otherwise inserts it at position 3
	public synchronized void updateRecord(SubscribeRecord item) {
		int count = getItems().size();
		// An empty list gives the loop no iterations, so it is handled first by appending.
		if (count == 0) {
			getItems().add(item);
			notifyDataSetChanged();
			return;
		}
		for (int i = 0; i < count; i++) {
			if (getItems().get(i).getId() == item.getId()) {
				TimeUtils.copyFields(item, getItems().get(i));
				notifyDataSetChanged();
				break;
			}
			// Reached only when no earlier entry matched; the new record goes to index min(3,
			// count), for example index 3 in a list of 10 and the end of a list of 2.
			if (i == count - 1) {
				getItems().add(Math.min(3, count), item);
				notifyDataSetChanged();
			}
		}
	}

	public SubscribeAdapter(Context context, List<SubscribeRecord> data, int ResourceId) {
		super(context, data, ResourceId);
		this.context = context;
	}

	@Override
	protected void bindView(ViewHolder holder, SubscribeRecord item, int position) {
		// A null item leaves the recycled row's previous avatar and name in place.
		if (item != null) {
			ImageView iconImage = (ImageView) holder.findView(R.id.person_image);
			// The corner radius is 5 dp converted to pixels for the device's density.
			com.bumptech.glide.Glide.with(context).load(item.getHeadImage()).placeholder(R.drawable.def).error(R.drawable.loaderror)
					.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {
							new RoundedBitmapTransform(context, org.xutils.common.util.DensityUtil.dip2px(5f)) }).into(iconImage);
			TextView broacastName = (TextView) holder.findView(R.id.anchor_name);
			broacastName.setText(item.getName());
		}

	}
}
