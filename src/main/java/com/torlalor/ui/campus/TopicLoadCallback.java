/*
 * Callback for the topic list's first load: shows a network error toast for result code 4 and
 * ignores all others.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class TopicLoadCallback implements OffsetListener {

	final HotTopicFragment fragment;

	TopicLoadCallback(HotTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOffsetChanged(int n) {
		if (n == 4) {
			Toast.makeText(this.fragment.appState.getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
		}
	}
}
