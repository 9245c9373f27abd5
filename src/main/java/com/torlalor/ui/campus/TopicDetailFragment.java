/*
 * Shows the posts of one user, given by the "uid" and "showName" arguments, in a list with
 * load-more paging and pull-to-refresh turned off. On view creation it injects the views,
 * registers a window-wide keyboard listener, and in initViews hands the header view, extra view,
 * adapter and list to settingController before requesting the first page. TopicLoadMoreListener
 * asks for older pages using the version of the last entity as the cursor. onDestroyView
 * unregisters the keyboard listener.
 */
package com.torlalor.ui.campus;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class TopicDetailFragment extends SafeStateFragment {
    MainController controller;
    CampusCircleAdapter adapter;
    List<CampusDynamicEntity> entities;
    String showName;
    String uid;
    /**
     * DetailHandler2 only defers to Handler's default handling, so messages posted here do nothing
     * further.
     */
    Handler handler = new DetailHandler2(this);

    private TorlalorActivity activity;

    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @ViewInject(R.id.campus_circle_list)
    private ListViewLoadMore listView;

    @ViewInject(R.id.fragment_title)
    private TextView title;

    @ViewInject(R.id.campus_circle_refreshable_view)
    private SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.bg_view)
    private LinearLayout backgroundView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.layout_torlalor_fragment_topic_detial, container, false);
        // Returns true for all touches on the root, so touches in empty areas stop at this layout.
        layout.setOnTouchListener(new TopicTouchListener(this));
        // Must come before initViews, which uses refreshLayout, title and listView, all of which
        // stay null until they are injected.
        x.view().inject(this, layout);
        addKeyboardListener(layout);
        initViews(layout);
        return layout;
    }

    /**
     * Registered on the decor view so it sees the window shrink when the keyboard opens. Both
     * references are kept for the removal in onDestroyView.
     */
    private void addKeyboardListener(View view) {
        final View rootView = getActivity().getWindow().getDecorView();
        ViewTreeObserver treeObserver = rootView.getViewTreeObserver();
        keyboardRootView = rootView;
        keyboardListener = new KeyboardLayoutListener2(this, rootView);
        treeObserver
                .addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * xUtils binds this method to the back button. The keyboard is hidden before the pop so it
     * does not outlive this screen.
     */
    @Event(type = View.OnClickListener.class, value = R.id.back_btn)
    private void onBackClick(View view) {
        hideSoftInput(view);
        controller.popFragment(this);
    }

    public void initViews(View view) {
        // getArguments() must be non-null here. A missing "uid" or "showName" key yields null, and
        // that null is then passed to the request and to the title.
        uid = getArguments().getString("uid");
        showName = getArguments().getString("showName");
        // Pull-to-refresh is switched off, so this list only grows through load-more.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        controller = ((TorlalorActivity) getActivity()).getController();
        controller.settingController.setHeaderView(view);
        // The first page is requested with -1 and 0. Later pages use the last entity's version
        // with -10 in TopicLoadMoreListener.
        controller.settingController.sendCommentRequest(-1, 0, uid);
        // Timeout of 5 * 1000 = 5000 ms. Status codes 2 and 4 are turned into toasts by
        // TopicLoadResultListener.
        controller.showLoading(5 * 1000, "加载数据中", new TopicLoadResultListener(this));
        controller.settingController.setExtraView(view);
        title.setText(showName);
        entities = new LinkedList<CampusDynamicEntity>();
        adapter = new CampusCircleAdapter(controller, getActivity(),
                entities);
        listView.setAdapter(adapter);
        // The controller gets the adapter and the list after setAdapter, so it can reach both when
        // a response arrives.
        controller.settingController.setAdapter(adapter);
        controller.settingController.loadMore = listView;
        listView.setOnLoadingListener(new TopicLoadMoreListener(this));
        listView.setOnItemClickListener(new TopicItemClickListener2(this));
    }

    public void hideSoftInput(View v) {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), 0);
    }
    
    /**
     * Removes the listener before super so it stops before the view is torn down. Both references
     * are cleared, so a second call does nothing.
     */
    @Override
    public void onDestroyView() {
        if (keyboardRootView != null && keyboardListener != null) {
            keyboardRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
            keyboardRootView = null;
            keyboardListener = null;
        }
        super.onDestroyView();
    }

}
