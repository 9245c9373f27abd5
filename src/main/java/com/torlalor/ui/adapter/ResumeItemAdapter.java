package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.EducationalExperienceEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.List;

/**
 * Education rows of the resume page (torlalor_resume_item): school and major, and while the list
 * is expanded also the degree and the years, dated as the education editor shows them.
 */
public class ResumeItemAdapter extends ListDataAdapter<EducationalExperienceEntity> {

	/**
	 * Set by UserController.toggleExpanded; rows are rebound after it changes.
	 */
	private boolean expanded = false;

	public ResumeItemAdapter(Context context, List<EducationalExperienceEntity> data, int resourceId) {
		super(context, data, resourceId);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void bindView(ViewHolder holder, EducationalExperienceEntity item, int position) {
		TextView school = holder.findView(R.id.education_school);
		TextView major = holder.findView(R.id.education_school_majar);
		TextView degree = holder.findView(R.id.education_degree);
		TextView fromTime = holder.findView(R.id.education_from_time);
		TextView toTime = holder.findView(R.id.education_to_time);
		school.setText(item.getSchool());
		major.setText(item.getMajor());
		degree.setText(item.getDegree());
		fromTime.setText(item.getStartTime() == null ? "" : TimeUtils.formatDate(item.getStartTime(), "yyyyMMdd"));
		toTime.setText(item.getEndTime() == null ? "" : TimeUtils.formatDate(item.getEndTime(), "yyyyMMdd"));
		int details = expanded ? View.VISIBLE : View.GONE;
		degree.setVisibility(details);
		fromTime.setVisibility(details);
		toTime.setVisibility(details);
	}
}
