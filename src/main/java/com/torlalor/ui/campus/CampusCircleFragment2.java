/*
 * Shows the campus feed list. When the view is created, it inflates the layout and lets xUtils
 * inject the views and the back-button handler. It then registers a keyboard listener on the whole
 * window, and initViews requests the first page and wires up the adapter and the helper listeners.
 * Those helper classes read the package-private fields controller, adapter, listView,
 * refreshLayout and handler directly, so these must be assigned before any callback runs. The
 * campusCircleController is handed this fragment's adapter, refresh layout and background view,
 * and onDestroyView takes the adapter back.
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
import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusCircleFragment2 extends SafeStateFragment {
    /**
     * Obtained from the host TorlalorActivity in initViews. Until then it is null, and the helper
     * listeners dereference it.
     */
    MainController controller;
    CampusCircleAdapter adapter;
    List<CampusDynamicEntity> campusItems;
    String category;
    /**
     * Created on the thread that constructs the fragment. CampusLoadMoreListener2 and
     * StopLoadMoreRunnable post to it and remove callbacks from it, so both must use this same
     * instance.
     */
    Handler handler = new Handler();

    @ViewInject(R.id.campus_circle_list)
    ListViewLoadMore listView;

    @ViewInject(R.id.fragment_title)
    private TextView title;

    @ViewInject(R.id.campus_circle_refreshable_view)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.bg_view)
    private LinearLayout backgroundView;

    /**
     * Kept together with keyboardListener so onDestroyView can unregister exactly the listener
     * that was added, from the same view.
     */
    private View keyboardRootView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = getActivity().getLayoutInflater().inflate(
                R.layout.layout_torlalor_fragment_topic_detial, container, false);
        // Returns true for every touch on the root layout, so touches on empty areas are consumed
        // here and are not passed to views behind it.
        layout.setOnTouchListener(new CampusTouchListener(this));
        // Must run before initViews, which dereferences title, listView, refreshLayout and
        // backgroundView; they stay null until xUtils fills them.
        x.view().inject(this, layout);
        // The listener uses the adapter, which initViews only assigns later in this same call.
        // Global layout passes run after onCreateView returns, so the adapter exists by the first
        // callback.
        addKeyboardListener(layout);
        initViews(layout);
        return layout;
    }

    /**
     * Listens on the activity's decor view rather than this layout, so it sees the whole window
     * shrink when the soft keyboard opens.
     */
    private void addKeyboardListener(View view) {
        final View rootView = getActivity().getWindow().getDecorView();
        ViewTreeObserver treeObserver = rootView.getViewTreeObserver();
        keyboardRootView = rootView;
        keyboardListener = new CampusKeyboardLayoutListener(this, rootView);
        treeObserver
                .addOnGlobalLayoutListener(keyboardListener);
    }

    /**
     * xUtils binds this private method to the back button during inject. The keyboard is hidden
     * first so it does not stay open after the fragment is popped.
     */
    @Event(type = View.OnClickListener.class, value = R.id.back_btn)
    private void onBackClick(View view) {
        hideSoftInput(view);
        controller.popFragment(this);
    }

    /**
     * Order matters here: the controller is fetched before it is used, and the list, adapter and
     * listeners are attached after the first request is sent. Any response is delivered into the
     * adapter that is registered a few lines below.
     */
    public void initViews(View view) {
        category = "全部推荐";
        controller = ((TorlalorActivity) getActivity()).getController();
        controller.campusCircleController.contentLayout = backgroundView;
        // loadMode is a static field on CampusCirclePresenter, shared across every screen, so it
        // is set right before each sendReply. It is 0 for a first page or refresh and 1 in
        // CampusLoadMoreListener2.
        CampusCirclePresenter.loadMode = 0;
        // The "-1" and "20" arguments match the pull-to-refresh request in CampusRefreshListener,
        // whereas load-more sends the adapter's min version with "-20".
        controller.campusCircleController.sendReply("-1",  "20");
        // 5 * 1000 gives a 5000 ms timeout. The status codes are reported to
        // CampusLoadResultListener, which only reacts to 2 and 4.
        controller.showLoading(5 * 1000, "加载数据中", new CampusLoadResultListener(this));
        title.setText(category);
        campusItems = new LinkedList<CampusDynamicEntity>();
        adapter = new CampusCircleAdapter(controller, getActivity(),
                campusItems);
        listView.setAdapter(adapter);
        controller.campusCircleController.myDynamicAdapter = adapter;
        controller.campusCircleController.noticeRefreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new CampusRefreshListener(this));
        listView.setOnLoadingListener(new CampusLoadMoreListener2(this));
        listView.setOnItemClickListener(new CampusItemClickListener2(this));
    }

    /**
     * Hides the keyboard of the window that v is attached to, using its window token, so v must be
     * attached when this is called.
     */
    public void hideSoftInput(View v) {
        ((InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                v.getWindowToken(), 0);
    }
    
    /**
     * The decor view outlives this fragment's view, so without this removal the listener would
     * keep calling toggleEmojiPanel on this adapter. The null check makes a repeated call do
     * nothing, and clearing myDynamicAdapter stops the controller from reaching the adapter of a
     * destroyed view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (keyboardListener != null) {
            keyboardRootView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
            keyboardListener = null;
            keyboardRootView = null;
        }
        controller.campusCircleController.myDynamicAdapter = null;    
    }

}
