/*
 * Report screen opened by ReportClickListener. onCreateView injects the radio buttons and text
 * field, reads the ReportEntity from the "report" argument and registers ReportCheckedListener. On
 * submit, the reason comes from the checked preset button or, for the other option, from the typed
 * text; empty text blocks submission with a toast. A valid report gets the current user as sender,
 * is sent as JSON in request 115, and then the fragment pops.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.ReportEntity;
import com.torlalor.util.CommonUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ReportFragment extends BaseFragment {
	@ViewInject(R.id.report_radiogroup)
	private RadioGroup reasonGroup;
	@ViewInject(R.id.report_renshengongji)
	RadioButton renshengongjiButton;
	@ViewInject(R.id.report_xujiaxinxi)
	RadioButton xujiaxinxiButton;
	@ViewInject(R.id.report_seqing)
	RadioButton seqingButton;
	@ViewInject(R.id.report_other)
	private RadioButton otherButton;
	@ViewInject(R.id.report_other_reson)
	private TextView otherReasonView;
	
	private View rootView = null;
	private TorlalorActivity activity = null;
	private MainController host = null;
	
	/**
	 * Shared with ReportCheckedListener, which also writes its reason; it stays null until
	 * onCreateView reads the arguments.
	 */
	ReportEntity report = null;
	
	@Event(R.id.report_submit)
	private void onSubmitReport(View view) {
		if (renshengongjiButton.isChecked()) {
			report.setReason(renshengongjiButton.getText().toString());
		} else if (xujiaxinxiButton.isChecked()) {
			report.setReason(xujiaxinxiButton.getText().toString());
		} else if (seqingButton.isChecked()) {
			report.setReason(seqingButton.getText().toString());
		}
		
		// For example, if other is checked and the field is empty, the code focuses the field,
		// shows a toast and sends nothing. If other is checked and has text, that text replaces
		// any preset reason.
		if (otherButton.isChecked() && (otherReasonView.getText() == null || otherReasonView.getText().length() == 0)) {
			otherReasonView.requestFocus();
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(activity, "请填写原因！", 0).show();
		} else {
			if (otherButton.isChecked() && otherReasonView.getText() != null) {
				report.setReason(otherReasonView.getText().toString());
			}
			
			report.setFromUid(host.getCurrentUserId());
			host.sendRequest(Integer.valueOf(115), Integer.valueOf(0),
					Long.valueOf(System.currentTimeMillis()), JSON.toJSONString(report));
			CommonUtil.showToast(x.app().getApplicationContext(), R.string.baocunchenggong);
			host.popFragment(null);
		}
	}
	
	@Event(R.id.report_cancel)
	private void onCancelReport(View view) {
		host.popFragment(null);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_report, container, false);
		ReportTouchListener touchListener = new ReportTouchListener(this);
		x.view().inject(this, rootView);
		rootView.setOnTouchListener(touchListener);
		activity = (TorlalorActivity)getActivity();
		host = ((TorlalorActivity)getActivity()).getController();
		
		report = (ReportEntity) getArguments().getSerializable("report");
		// This must run after injection, because reasonGroup stays null until x.view().inject
		// fills it.
		reasonGroup.setOnCheckedChangeListener(new ReportCheckedListener(this));
		return rootView;
	}
}
