/*
 * Callback for the campus circle's first load: for result code 2 or 4 it shows the matching toast,
 * and ignores any other code.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class InitLoadCallback implements OffsetListener {
	final CampusCircleFragment fragment;

	InitLoadCallback(CampusCircleFragment fragment) {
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
