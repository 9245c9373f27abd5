/*
 * Lists the user's own comments in the same feed layout as the campus circle, titled accordingly,
 * with the report controller owning the adapter and the requests. onCreateView inflates and
 * injects the views, blocks touches from falling through the root, sets the title and calls
 * initList. initList registers a new adapter and the footer with the controller, reads the adapter
 * back for the list, wires load-more and item listeners, and sends the first request under a
 * loading indicator.
 */
package com.torlalor.ui.campus;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.adapter.CampusDynamicAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusCommentFragment extends SafeStateFragment {
	MainController appState = null;
	@ViewInject(R.id.mycampuscircle_title)
	private TextView titleView;
	@ViewInject(R.id.campus_circle_list)
	ListViewLoadMore listView;
	@ViewInject(R.id.campus_circle_refreshable_view)
	private SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.bg_view)
	LinearLayout bgView;
	/**
	 * View.findViewById checks the view itself first, so when listView carries this id the lookup
	 * returns listView itself.
	 */
	ListViewLoadMore commentList;
	List<CampusDynamicEntity> comments;
	Handler handler = new Handler();
	private View rootView;

	@Event(value = R.id.title_report_back, type=View.OnClickListener.class)
	private void onBackClick(View view) {
		appState.popFragment(this);
	}
	
	private void loadIfEmpty(Object bgObject) {
		// Reads the adapter back from the controller, because initList stores it there and keeps
		// no field of its own.
		if (appState.reportController.getAdapter().getCount() == 0) {
			appState.reportController.sendDynamicRequest(-1L, 0, 1);
			appState.showLoading(5000, "加载数据中", new NoMoreInfoToastAlt(this));
		}
	}

	public void initList() {
		comments = new LinkedList<CampusDynamicEntity>();
		CampusDynamicAdapter dynamicAdapter = new CampusDynamicAdapter(appState, getActivity(), comments);
		commentList = (ListViewLoadMore) listView.findViewById(R.id.campus_circle_list);
		// The adapter has to be set on the controller before getAdapter below reads it back for
		// the list.
		appState.reportController.setAdapter(dynamicAdapter);
		appState.reportController.setFooterView(bgView);
		commentList.setAdapter(appState.reportController.getAdapter());
		commentList.setOnLoadingListener(new CommentLoadMoreListener(this));
		commentList.setOnItemLongClickListener(new CommentItemLongClickListener(this));
		commentList.setOnItemClickListener(new CampusCircleItemClickOpener(this));
		// Pull-to-refresh is switched off; further pages come only through
		// CommentLoadMoreListener.
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(false);

		appState.reportController.sendDynamicRequest(-1L, 0, 1);
		appState.showLoading(5000, "加载数据中", new NoMoreInfoToast(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.my_campuscircle_news, container, false);
		appState = ((TorlalorActivity)getActivity()).getController();
		// The title and list views are null until this injection runs, so it precedes setText and
		// initList.
		x.view().inject(this, rootView);
		this.rootView = rootView;
		// Consumes every touch on the root view so that it does not reach views lying beneath this
		// fragment.
		rootView.setOnTouchListener(new CommentTouchBlocker(this));
		titleView.setText("我的评论");
		initList();
		return rootView;
	}
}
