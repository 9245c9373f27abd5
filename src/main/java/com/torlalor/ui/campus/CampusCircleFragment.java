/*
 * Shows the campus circle feed in a load-more list whose data is fetched and delivered by the
 * shared setting controller. onCreateView inflates the layout, takes the controller from the host
 * activity and injects the annotated views. It then calls initList, which builds an adapter over
 * an empty list and hands the list view, footer, header and adapter to the controller before
 * sending the first request. Last, a layout listener on the window's decor view tells the adapter
 * whether the soft keyboard is up. onDestroyView removes that listener again.
 */
package com.torlalor.ui.campus;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusCircleFragment extends SafeStateFragment {
	/**
	 * Taken from the host TorlalorActivity in onCreateView; the helper listeners in this package
	 * reach the controllers through this field.
	 */
	MainController appState;
	@ViewInject(R.id.campus_circle_list)
	ListViewLoadMore listView;
	@ViewInject(R.id.campus_circle_refreshable_view)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.bg_view)
	LinearLayout bgView;
	/**
	 * Read directly by the click, load-more and keyboard helpers, so it must be built in initList
	 * before any of them can fire.
	 */
	CampusCircleAdapter adapter;
	List<CampusDynamicEntity> dynamics;
	/**
	 * Used by CampusLoadMoreListener to post its delayed loadComplete onto the main thread.
	 */
	Handler handler = new Handler();
	private View rootView;
	/**
	 * Kept with the listener so onDestroyView removes the exact instance from the same view's
	 * observer.
	 */
	private View keyboardRootView;
	private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

	@Event(value = R.id.add_edu_experience_top, type=View.OnClickListener.class)
	private void onBackClick(View view) {
		appState.popFragment((Fragment) null);
	}
	
	private void loadIfEmpty(Object bgObject) {
		appState.getActivity().getResources();
		// Requests only when the adapter holds no items, so an already filled list is not fetched
		// again.
		if (adapter.getCount() == 0) {
			appState.settingController.sendDynamicRequest(-1L, 0, 1);
			appState.showLoading(5000, "加载数据中", new LoadIfEmptyCallback(this));
		}
	}

	private void setupKeyboardListener() {
		// The decor view spans the whole window, so a soft keyboard shows up as a gap between its
		// height and the visible frame.
		final View activityRootView = getActivity().getWindow().getDecorView();
		keyboardRootView = activityRootView;
		keyboardListener = new GlobalLayoutKeyboardListener(this, activityRootView);
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
	}

	@Override
	public void onDestroyView() {
		// Both are null if the view is destroyed before setupKeyboardListener has run.
		if (keyboardRootView != null && keyboardListener != null) {
			keyboardRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
		}
		// Clearing the fields lets a later onCreateView register a fresh listener without another
		// removal of the old one.
		keyboardRootView = null;
		keyboardListener = null;
		super.onDestroyView();
	}

	public void initList() {
		dynamics = new LinkedList<CampusDynamicEntity>();
		adapter = new CampusCircleAdapter(appState, getActivity(), dynamics);
		listView.setAdapter(adapter);

		// The controller has to hold the footer, header, list view and adapter before
		// sendDynamicRequest below, which is why these assignments come first.
		appState.settingController.footerView = bgView;
		listView.setOnLoadingListener(new CampusLoadMoreListener(this));
		listView.setOnItemLongClickListener(new CampusItemLongClickListener(this));
		listView.setOnItemClickListener(new CampusItemClickListener(this));
		// Pull-to-refresh is switched off, so new pages arrive only through the list's load-more
		// callback.
		refreshLayout.setRefreshing(false);
		refreshLayout.setEnabled(false);

		appState.settingController.setHeaderView(rootView);
		appState.settingController.loadMore = listView;
		appState.settingController.setAdapter(adapter);
		appState.settingController.sendDynamicRequest(-1L, 0, 1);
		appState.showLoading(5000, "加载数据中", new InitLoadCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.my_campuscircle_news, container, false);
		appState = ((TorlalorActivity)getActivity()).getController();

		// Injection has to run before initList, which uses listView, refreshLayout and bgView;
		// without it those fields are null.
		x.view().inject(this, rootView);

		this.rootView = rootView;

		initList();
		
		// Runs after initList because the keyboard listener calls adapter.toggleEmojiPanel, which
		// needs the adapter in place.
		setupKeyboardListener();

		return rootView;
	}
}
