/*
 * Shows the campus-circle feed: a list seeded with one entity of type 0, filled from the local
 * database and refreshed through the app controller, plus a network-status bar driven by observed
 * state. onCreateView builds the view once through initView, keeps it in a weak reference and
 * later reuses it by detaching it from its old parent. Each onCreateView call registers the
 * fragment as a network observer again. The controller receives the adapter, refresh layout and
 * empty view, so its loads reach this list directly. onStart posts the first recommendation
 * request after 5 seconds, and it then repeats every 15 seconds on the main-thread handler.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.CampusCircleDB;
import com.torlalor.db.FriendsDB;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.adapter.CampusCircleAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.friends.CircleNoticeFragment;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.util.StateObservable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CampusCircleFragment3 extends SafeStateFragment implements Observer {
    @ViewInject(R.id.campus_circle_list)
    ListViewLoadMore campusCircleList;

    @ViewInject(R.id.bg_view)
    View bgView;

    List<CampusDynamicEntity> dynamics;

    @ViewInject(R.id.campus_circle_refreshable_view)
    SwipeRefreshLayout refreshLayout;

    MainController app;

    @ViewInject(R.id.network_status)
    LinearLayout networkStatus;

    CampusCircleAdapter adapter;

    /**
     * Holds the inflated root so a later onCreateView can reuse it while it is still reachable;
     * once it has been collected, the view is inflated and initialised again.
     */
    WeakReference<View> viewRef;
    /**
     * Bound to the main looper, so every task posted here (status bar, load-more completion, the
     * recommendation loop) touches views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself, so after the first post it keeps running every 15 seconds on handler.
     */
    Runnable refreshTask = new RefreshLoopTask(this);
    /**
     * Makes onStart schedule refreshTask only once per fragment instance; without it, every
     * restart would add another parallel loop.
     */
    boolean started = false;

    static int GONE_VISIBILITY = View.GONE;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * volatile so that a value set in the lifecycle methods is seen by update, whichever thread
     * notifies the observable.
     */
    private volatile boolean observingNetwork = false;

    public CampusCircleFragment3() {
    }

    /**
     * Adds the keyboard layout listener to the window's decor view at most once; the null check
     * blocks a second registration, and onDestroyView removes it and clears the field.
     */
    private void registerKeyboardListener() {
        if (layoutListener == null) {
            layoutListener = new KeyboardLayoutListener(CampusCircleFragment3.this);// 监听键盘展开与关闭;
            getActivity().getWindow().getDecorView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Maps a network state code to the status bar: 1 posts a hide, 2, 3 and 4 post a show, and any
     * other value changes nothing. Posting through handler keeps the visibility change on the main
     * thread even when update delivers the state.
     */
    private void updateLoadingState(int state) {
        if (state == 1) {
            handler.post(new HideLoadingTask(this));
        }

        if (state == 4 || state == 3 || state == 2) {
            handler.post(new ShowLoadingTask(this));
        }
    }

    /**
     * Opens the notice screen over fragment_parent, adding it under a fixed tag on first use, or
     * else showing the hidden instance and calling its onHiddenChanged(false) directly. The
     * transaction goes on the back stack, so Back returns to this feed.
     */
    private void showNoticeFragment(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        String tag = "CampusCircleNoticeFragment";

        CircleNoticeFragment noticeFragment = (CircleNoticeFragment) fm.findFragmentByTag(tag);
        if (noticeFragment == null) {
            ft.add(R.id.fragment_parent, new CircleNoticeFragment(), tag);
        } else {
            ft.show(noticeFragment);
            noticeFragment.onHiddenChanged(false);
        }

        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds the hot-topic screen with argument type 0 only when no fragment with its tag exists;
     * when one already exists, the begun transaction is left uncommitted and the call has no
     * effect.
     */
    private void showHotTopicFragment(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        String tag = "HotTopicFragment";
        HotTopicFragment tf = (HotTopicFragment) fm.findFragmentByTag(tag);
        ft.addToBackStack(null);
        if (tf == null) {
            tf = new HotTopicFragment();
            Bundle data = new Bundle();
            data.putInt("type", 0);
            tf.setArguments(data);
            ft.add(R.id.fragment_parent, tf, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Opens the create-select screen, showing a tagged instance if present or adding a new one;
     * ItemClickListener calls this for rows of view type 0.
     */
    final void showCreateSelectFragment(View v) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);

        String tag = "CampusCircleCreateSelectFragment";
        CampusSelectFragment tf = (CampusSelectFragment) fm.findFragmentByTag(tag);

        if (tf == null) {
            tf = new CampusSelectFragment();
            ft.add(R.id.fragment_parent, tf, tag);
        } else {
            ft.show(tf);
        }

        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.hot_topic_layout})
    private void onHotTopicClick(View v) {
        showHotTopicFragment(v);
    }

    /**
     * Wires a freshly inflated view: it injects the annotated views, hands the adapter, refresh
     * layout and empty view to the campus controller, attaches the list listeners and fills the
     * list from local storage after the type-0 entity. It ends by requesting a location, and that
     * callback reloads the feed.
     */
    public void initView(View view) {
        // 设置不可点穿;
        view.setOnTouchListener(new ConsumeTouchListener3(this));

        // Injection must come before every use of campusCircleList, refreshLayout, bgView and
        // networkStatus below, and it also binds the @Event click handler.
        x.view().inject(this, view);
        app = ((TorlalorActivity) getActivity()).getController();

        app.campusCircleController.emptyView = bgView;

        this.dynamics = new ArrayList<CampusDynamicEntity>();
        CampusDynamicEntity emptyEntity = new CampusDynamicEntity();
        emptyEntity.setType(0);
        this.dynamics.add(emptyEntity);
        adapter = new CampusCircleAdapter(app, getActivity(), this.dynamics);
        this.campusCircleList.setAdapter(adapter);

        campusCircleList.setOnLoadingListener(new LoadMoreListener(this));

        app.campusCircleController.dynamicAdapter = adapter;

        // 长按;
        campusCircleList.setOnItemLongClickListener(new ItemLongClickListener(this));

        campusCircleList.setOnTouchListener(new ListTouchListener(this));

        campusCircleList.setOnItemClickListener(new ItemClickListener(this));

        app.campusCircleController.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // 加载本地;
        List<CampusDynamicEntity> localDynamics = new CampusCircleDB()
                .searchCampusDynamicEntity(app.campusCircleController.pageSize, -1L, 1);

        // The query asks for up to pageSize entries starting from id -1, while LoadMoreListener
        // pages from the adapter's smallest id; a null result leaves only the type-0 entity.
        if (localDynamics != null) {
            adapter.appendAll(localDynamics);
        }

        FriendsDB db = new FriendsDB();
        // With no stored friends, the follow list is fetched once here.
        if (db.totalCount() == 0) {
            app.noticeController.loadFollowList();
        }

        // registerKeyboardListener checks the same condition itself, so this outer check only
        // skips the call.
        if (layoutListener == null) {
            registerKeyboardListener();
        }

        app.requestLocation(new LocationCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View localView;

        // Reuse path: the cached root is detached from its previous parent because a view can have
        // only one parent. initView does not run again, so list contents and controller links
        // carry over.
        if (viewRef != null && viewRef.get() != null) {
            ViewGroup parent = (ViewGroup) viewRef.get().getParent();
            if (parent != null) {
                parent.removeView(viewRef.get());
            }

            if (layoutListener == null) {
                registerKeyboardListener();
            }
        } else {
            localView = getActivity().getLayoutInflater().inflate(R.layout.torlalor_fragment_main_campuscircle,
                    container, false);
            initView(localView);
            viewRef = new WeakReference<View>(localView);
        }

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Observation is re-enabled on every view creation, and the current status is applied at
        // once so the bar is correct before the next notification arrives.
        observingNetwork = true;
        app.addNetworkObserver(this);
        updateLoadingState(app.getNetworkStatus());
        return viewRef.get();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag, rather than removing the observer here, ends network updates: the
        // next update call deletes this observer itself.
        observingNetwork = false;
        // Pairs with registerKeyboardListener; clearing the field lets the next view creation add
        // the listener again.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // started is never reset, so the loop keeps running across stop and restart of the
        // fragment.
        if (!started) {
            handler.postDelayed(refreshTask, 5000);
            started = true;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast requires the notifying observable to be a StateObservable; any other type
        // throws ClassCastException.
        StateObservable state = (StateObservable) observable;
        // Without a live view the fragment stops observing; onCreateView registers it again.
        if (!observingNetwork) {
            state.deleteObserver(this);
            return;
        }
        updateLoadingState(state.getState());
    }
}
