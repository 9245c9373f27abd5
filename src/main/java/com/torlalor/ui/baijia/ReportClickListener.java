/*
 * Report button handler that slides a ReportFragment into fragment_parent on the back stack. It
 * passes a ReportEntity carrying the fragment's newsId and type 0 under the "report" key that
 * ReportFragment reads.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.torlalor.R;
import com.torlalor.entity.ReportEntity;

class ReportClickListener implements View.OnClickListener {
	final CampusCycleFragment owner;
	ReportClickListener(CampusCycleFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		FragmentManager manager = owner.controller.getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
		ReportFragment report = new ReportFragment();
		transaction.add(R.id.fragment_parent, report);
		Bundle bundle = new Bundle();
		ReportEntity entity = new ReportEntity();
		entity.setToId(owner.newsId);
		entity.setType(0);
		bundle.putSerializable("report", entity);
		report.setArguments(bundle);
		transaction.addToBackStack("RePortFragment");
		// commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
		// state, instead of throwing.
		transaction.commitAllowingStateLoss();
	}
}
