/*
 * Lists StTaskEntity tasks. Each row binds a header label by type, a Glide image, name and
 * description, and a status icon and colour chosen from the state string. updateTask merges a
 * changed task into the matching item already in the list and refreshes, rather than replacing the
 * list. Every row's like area gets a StTaskClickListener, which reaches the host through this
 * adapter.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class StTaskAdapter extends ListDataAdapter<StTaskEntity> {

	public StTaskAdapter(MainController host, List<StTaskEntity> list,
						 int layoutResId) {
		super(host.getActivity(), list, layoutResId);
		// host is assigned only after the base constructor returns; bindView uses it for Glide,
		// and StTaskClickListener uses it for the toast context.
		this.host = host;
	}

	/**
	 * Matches by id only: items with a null id never match, and a task with a null id matches
	 * nothing since equals(null) is false. Each match passes the task and the item to
	 * TimeUtils.copyFields and refreshes, so duplicate ids refresh once per match.
	 */
	public void updateTask(StTaskEntity task) {
		for (StTaskEntity t : getItems()) {
			if (t.getId() != null && t.getId().equals(task.getId())) {
				TimeUtils.copyFields(task, t);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void bindView(ViewHolder holder, StTaskEntity task, int position) {
		TextView taskType = (TextView) holder.findView(R.id.big_title);
		TextView taskTitle = (TextView) holder.findView(R.id.task_name);
		TextView taskDescription = (TextView) holder.findView(R.id.task_description);
		ImageView taskStatus = (ImageView) holder.findView(R.id.task_status);
		//抢积分
		TextView getTaskNum = (TextView) holder.findView(R.id.get_task_num);
		LinearLayout getTaskModel = (LinearLayout) holder.findView(R.id.get_task_model);
		//积赞
		ImageView taskZanImg = (ImageView) holder.findView(R.id.task_zan);

		TextView taskZanNum = (TextView) holder.findView(R.id.task_zan_num);

		ImageView taskImg = (ImageView) holder.findView(R.id.task_image);
		LinearLayout zanModel = (LinearLayout) holder.findView(R.id.zan_model);
		// A null task leaves every view as it is, but the like area below still gets its listener.
		if (task != null) {
			// Types 1 to 4 and a null type each set a fixed header label; other values set none.
			if (task.getType() != null) {
				if (task.getType().equals(1)) {
					taskType.setText("");
				} else if (task.getType().equals(2)) {
					taskType.setText("");
				} else if (task.getType().equals(3)) {
					taskType.setText("");
				} else if (task.getType().equals(4)) {
					taskType.setText("");
				}
			} else {
				taskType.setText("");
			}
			Glide.with(host.getActivity())
					.load(task.getResourceUrl()).centerCrop().placeholder(R.drawable.def)
					.error(R.drawable.loaderror).into(taskImg);
			taskTitle.setText(task.getName());
			taskDescription.setText(task.getDescription());
			// State "2" gives the huodong_03 icon and blue header text; "3" or "4" give huodong_12
			// and grey; any other or null state changes neither.
			if (task.getState() != null) {
				if (task.getState().equals("2")) {
					taskStatus.setImageResource(R.drawable.huodong_03);
					taskType.setTextColor(Color.parseColor("#018ce6"));
				} else if (task.getState().equals("3") || task.getState().equals("4")) {
					taskStatus.setImageResource(R.drawable.huodong_12);
					taskType.setTextColor(Color.parseColor("#888888"));
				}
			}

		}
		zanModel.setOnClickListener(new StTaskClickListener(this));
	}
	MainController host;
}
