/*
 * Shows job-position records in a ListView, backed directly by the list passed to the constructor,
 * which addRecords, prependRecords and clear change in place before refreshing. getView inflates a
 * row once per recycled view and fills in the logo, title, area, company and wage. It then chooses
 * the badge image and the delivery tag from the record's state.
 */
package com.torlalor.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.WorkPositionRecord;

import java.util.List;

@SuppressLint("ViewHolder")
public class WorkPositionAdapter extends BaseAdapter {

	/**
	 * Shared with the caller, so it must be a mutable list, and the caller's own changes appear at
	 * the next refresh.
	 */
	private List<WorkPositionRecord> records;
	private MainController host;

	public WorkPositionAdapter(MainController host, List records) {
		this.host = host;
		this.records = records;
	}

	public WorkPositionRecord getRecord(int position) {
		// Out-of-range positions, including -1, give null instead of throwing.
		return position > -1 && position < getCount() ? records.get(position) : null;
	}

	public List getRecords() {
		return records;
	}

	public void addRecords(List<WorkPositionRecord> records) {
		this.records.addAll(records);
		notifyDataSetChanged();
	}

	public void prependRecords(List<WorkPositionRecord> records) {
		// Inserted records go before the existing ones in their own order, so every existing
		// position shifts by records.size().
		this.records.addAll(0, records);
		notifyDataSetChanged();
	}

	public void clear() {
		this.records.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.records.size();
	}

	@Override
	public Object getItem(int position) {
		return getRecord(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(host.getActivity()).inflate(R.layout.item_workplace_trainee, null);
			ImageView freshTuijian = (ImageView) convertView.findViewById(R.id.trainee_tuijian);
			// Keeps the layout's badge image in the tag, so a recycled row that was switched to
			// tingzhizhaopin can be set back to it.
			freshTuijian.setTag(freshTuijian.getDrawable());
		}

		WorkPositionRecord record = getRecord(position);
		if (record != null) {
			ImageView traineeQiyeLogo = (ImageView) convertView.findViewById(R.id.trainee_qiye_logo);

			TextView traineeName = (TextView) convertView.findViewById(R.id.trainee_name);
			TextView traineePlace = (TextView) convertView.findViewById(R.id.trainee_place);
			TextView traineeQiyeName = (TextView) convertView.findViewById(R.id.trainee_qiye_name);
			TextView traineeGongzi = (TextView) convertView.findViewById(R.id.trainee_gongzi);
			View traineeToudibiaoqian = convertView.findViewById(R.id.trainee_toudibiaoqian);
			ImageView traineeTuijian = (ImageView) convertView.findViewById(R.id.trainee_tuijian);

			// A null logo URL shows the default image instead.
			if (record.getLogoUrl() != null) {
				com.bumptech.glide.Glide.with(host.getActivity()).load(record.getLogoUrl()).centerCrop().placeholder(R.drawable.def)
						.error(R.drawable.loaderror).into(traineeQiyeLogo);
			} else {
				com.bumptech.glide.Glide.with(host.getActivity()).load(R.drawable.def).into(traineeQiyeLogo);
			}

			traineeName.setText(record.getName());
			// The area is wrapped in square brackets, and the wage gets a fixed label prefix.
			traineePlace.setText("[" + record.getArea() + "]");
			traineeQiyeName.setText(record.getCompanyName());
			traineeGongzi.setText("待遇:" + record.getWage());

			// any state other than 2 means hiring has stopped
			if (record.getState() == null || 2 == record.getState()) {
				traineeTuijian.setImageDrawable((Drawable) traineeTuijian.getTag());
				if (record.getIsDelivery() != null && 1 == record.getIsDelivery()) {
					traineeToudibiaoqian.setVisibility(View.VISIBLE);
				} else {
					traineeToudibiaoqian.setVisibility(View.GONE);
				}
			} else {
				traineeTuijian.setImageResource(R.drawable.tingzhizhaopin);
				traineeToudibiaoqian.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
