/*
 * Callback for the campus circle's reload-if-empty path; it shows the same two toasts for codes 2
 * and 4 as the first load.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class LoadIfEmptyCallback implements OffsetListener {
	final CampusCircleFragment fragment;

	LoadIfEmptyCallback(CampusCircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOffsetChanged(int n) {
		if (n == 2) {
			Toast.makeText(this.fragment.appState.getActivity(), "没有更多信息了！", Toast.LENGTH_SHORT).show();
		} else if (n == 4) {
			Toast.makeText(this.fragment.appState.getActivity(), "网络连接失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
