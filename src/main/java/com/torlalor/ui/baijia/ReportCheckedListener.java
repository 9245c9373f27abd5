/*
 * Copies the label of whichever of the three preset radio buttons is checked into owner.report's
 * reason. Any other id, such as the other button's, leaves the reason unchanged; onSubmitReport
 * fills it from the text field in that case.
 */
package com.torlalor.ui.baijia;

import android.widget.RadioGroup;

class ReportCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ReportFragment owner;
	ReportCheckedListener(ReportFragment fragment) {
		this.owner = fragment;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == owner.renshengongjiButton.getId()) {
			owner.report.setReason(owner.renshengongjiButton.getText().toString());
		} else if (checkedId == owner.xujiaxinxiButton.getId()) {
			owner.report.setReason(owner.xujiaxinxiButton.getText().toString());
		} else if (checkedId == owner.seqingButton.getId()) {
			owner.report.setReason(owner.seqingButton.getText().toString());
		}
	}
}
