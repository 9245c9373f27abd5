/*
 * Keeps ResumeFragment's counter showing the byte length of the resume text, as computed by
 * CommonUtil.byteLength, on each change.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.util.CommonUtil;

class ResumeTextWatcher implements TextWatcher {
	final ResumeFragment resumeFragment;

	ResumeTextWatcher(ResumeFragment resumeFragment) {
		this.resumeFragment = resumeFragment;
	}
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(resumeFragment.charCountText != null) {
			int length = CommonUtil.byteLength(s.toString());
			resumeFragment.charCountText.setText(String.valueOf(length));
			// Only values above 2048 turn the counter red, so 2049 is red while 2048 keeps the
			// fixed color 0xFF55BBFF.
			if(length > 2048) {
				resumeFragment.charCountText.setTextColor(Color.RED);
			} else {
				resumeFragment.charCountText.setTextColor(0xFF55BBFF);
			}
		}	
	}
}
