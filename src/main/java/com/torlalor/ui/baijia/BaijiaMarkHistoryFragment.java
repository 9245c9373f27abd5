/*
 * Lists the user's past marks, ten at a time. setupHistoryList builds an empty
 * BaijiaHistoryTabAdapter and hands it to host.classController.resultFragment, so the controller's
 * results reach it. It then requests the first page and attaches HistoryLoadMoreListener, which
 * asks for the page after the last loaded item. The shared handler lets that listener end the
 * list's loading state two seconds later.
 */
package com.torlalor.ui.baijia;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.adapter.BaijiaHistoryTabAdapter;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class BaijiaMarkHistoryFragment extends SafeStateFragment {

	/**
	 * Package-visible so that LoadMoreDelayRunnable can call loadComplete on it.
	 */
	@ViewInject(R.id.history_list) ListViewLoadMore historyList;
	MainController host;
	/**
	 * Shared with HistoryLoadMoreListener, which posts the delayed loadComplete here.
	 */
	Handler handler = new Handler();


	public BaijiaMarkHistoryFragment() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.torlalor_fragment_baijia_mark_history, container, false);

		// Consumes every touch on the root so taps do not fall through to the screen stacked
		// underneath.
		view.setOnTouchListener(new MarkHistoryTouchListener(BaijiaMarkHistoryFragment.this));

		org.xutils.x.view().inject(this, view);

		setupHistoryList(view);

		return view;
	}

	private void setupHistoryList(View view) {
		// ListView
		host = ((TorlalorActivity) getActivity()).getController();
		ArrayList<TaskBaijiaGroupingEntity> datas = new ArrayList<TaskBaijiaGroupingEntity>();
		BaijiaHistoryTabAdapter adapter = new BaijiaHistoryTabAdapter(host, datas);
		historyList.setAdapter(adapter);

		// service
		host.classController.resultFragment = adapter;

		// 加载更多
		historyList.setOnLoadingListener(new HistoryLoadMoreListener(BaijiaMarkHistoryFragment.this, adapter));

		// A null cursor asks for the first page; later pages pass the last item's id, and both use
		// a page size of "10".
		host.classController.requestMarkHistoryPage(null, "" + 10);
	}

	@Event(value = R.id.btn_back, type = View.OnClickListener.class)
	private void onBackClick(View view) {
		// Closing goes through the controller's popFragment with a null argument.
		host.popFragment((Fragment) null);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

}
