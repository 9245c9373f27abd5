/*
 * Builds the three-page work screen in one ViewPager: a practice list of work positions, a banzan
 * task list with a banner header, and a live room list. Page indices 0, 1 and 2 match the tab
 * indices used by selectTab. initViews wires each page to its adapter, to the host
 * MainController's sub-controllers and to this package's listener classes, which call back into
 * the package-private fields here. The root is cached weakly and reused by later onCreateView
 * calls. Network state arrives through update and becomes showing or hiding the status bar via
 * uiHandler.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.WorkPositionPresenter;
import com.torlalor.db.TaskDB;
import com.torlalor.db.record.WorkPositionRecord;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.ui.adapter.LiveRoomAdapter;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.ui.adapter.ViewPagerAdapter;
import com.torlalor.ui.adapter.WorkPositionAdapter;
import com.torlalor.ui.view.CycleViewPager;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.util.StateObservable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工作模块
 */
public class WorkplaceFragment2 extends BaseFragment implements Observer {
    /**
     * Holds the inflated root weakly; while it is still alive, onCreateView reuses it instead of
     * inflating and wiring the pages again.
     */
    private WeakReference<View> cachedView;

    /**
     * Filled by x.view().inject in initViews, so it is null until that call has run.
     */
    @ViewInject(R.id.layout_torlalor_work_main_viewpager)
    ViewPager mainPager;
    ViewPagerAdapter pagerAdapter;
    /**
     * Holds the pages in the order practice, banzan, live; that order fixes the indices used by
     * the tabs and by MainPageChangeListener.
     */
    List<View> pageViews;

    private LinearLayout practiceTab;
    private TextView practiceTitle;
    private TextView practiceUnderline;

    private LinearLayout banzanTab;
    private TextView banzanTitle;
    private TextView banzanUnderline;

    private LinearLayout liveTab;
    private TextView jobTitle;
    private TextView jobUnderline;
    private DeliverHistoryFragment deliverHistory;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    //百家号页面
    View banzanView, headerView;
    public CycleViewPager bannerPager;

    /**
     * WorkplaceHandler schedules refreshTask on this timer at most once, with a 3000 ms period.
     */
    Timer timer;
    /**
     * Auto-scroll task for the banner; BannerPageListener sets its paused flag when a drag starts.
     */
    AutoScrollTask refreshTask;
    ListViewLoadMore banzanList;
    SwipeRefreshLayout banzanRefresh;

    //实习页面
    View practiceView;
    View placeholderView;
    /**
     * Shown or hidden only through ShowNetworkStatusTask and HideNetworkStatusTask posted on
     * uiHandler.
     */
    @ViewInject(R.id.network_status)
    LinearLayout networkStatusLayout;
    SwipeRefreshLayout practiceRefresh;
    private ListView practiceList;
    TextView areaText;
    private EditText searchEdit;
    private LinearLayout locationLayout;

    /**
     * Created with the default Handler constructor during field initialisation, so it runs on the
     * looper of the thread constructing the fragment; posted Runnables run directly and never
     * reach WorkplaceHandler.handleMessage.
     */
    public Handler uiHandler = new WorkplaceHandler(this);

    /**
     * Updated with the last banner position reported by BannerPageListener.onPageSelected.
     */
    int currentPage = 1000;
    /**
     * Set in initViews from the activity's controller; every listener here reaches the
     * sub-controllers through it.
     */
    MainController host = null;
    WorkPositionPresenter controller = null;
    /**
     * Set in onDestroy; once it is true, update unregisters this observer instead of touching
     * views.
     */
    private boolean destroyed = false;

    /**
     * Bound by xUtils to clicks on the deliver_history view when initViews injects this fragment.
     */
    @Event(value = R.id.deliver_history, type = View.OnClickListener.class)
    private void showDeliverHistory(View view) {
        FragmentManager fragmentManager = this.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Reuses a history fragment already added under this tag, and otherwise adds a new one to
        // fragment_parent.
        deliverHistory = (DeliverHistoryFragment) fragmentManager.findFragmentByTag("DeliverHistoryFragment");
        if (deliverHistory == null) {
            deliverHistory = new DeliverHistoryFragment();
            transaction.add(R.id.fragment_parent, deliverHistory, "DeliverHistoryFragment");
        } else {
            transaction.show(deliverHistory);
        }

        // The named back stack entry lets Back pop this transaction and return to the workplace
        // screen.
        transaction.addToBackStack("WorkplaceMainFragment");

        // Allowed even after the activity has saved its state, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Guards WorkplaceHandler so refreshTask is scheduled only once, because java.util.Timer
     * throws when the same task is scheduled twice.
     */
    boolean timerStarted = false;
    Bundle extras = new Bundle();

    /**
     * Hides the keyboard using the tapped view's window token, then opens the area list fragment
     * on the back stack and hands it the area text currently shown.
     */
    void showWorkAreaList(View v) {

        InputMethodManager inputManager = (InputMethodManager) host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ft.addToBackStack(null);

        AreaListFragment areaListFragment = (AreaListFragment) fm.findFragmentByTag("WorkAreaListFragment");
        if (areaListFragment == null) {
            areaListFragment = new AreaListFragment();
            ft.add(R.id.fragment_parent, areaListFragment, "WorkAreaListFragment");
        } else {
            // An existing fragment has onHiddenChanged(true) called on it directly before it is
            // shown again.
            areaListFragment.onHiddenChanged(true);
            ft.show(areaListFragment);
        }

        // Concatenating with an empty string turns the CharSequence into a String; the area is set
        // on both the new and the reused fragment before the commit.
        areaListFragment.area = areaText.getText() + "";
        ft.commitAllowingStateLoss();
    }

    // state 1 hides the network status bar, states 2 to 4 show it
    private void updateLoadingState(int state) {
        // Both changes are posted to uiHandler so the view is touched on the handler's thread; any
        // other state leaves the bar as it is.
        if (state == 1) {
            uiHandler.post(new HideNetworkStatusTask(this));
        }

        if (state == 4 ||
                state == 3 ||
                state == 2) {
            uiHandler.post(new ShowNetworkStatusTask(this));
        }
    }

    /**
     * Uses practiceTitle's window token, so it only works after initViews has found the title
     * views; selectTab calls it on every tab change.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) host.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(practiceTitle.getWindowToken(), 0);
    }

    /**
     * The chosen tab gets white text and a white underline, and the other two get light blue text
     * and a transparent underline; an index outside 0 to 2 changes no colours but still hides the
     * keyboard.
     */
    public void selectTab(int which) {
        switch (which) {
            case 0:
                practiceTitle.setTextColor(0xffffffff);
                practiceUnderline.setBackgroundColor(0xffffffff);
                banzanTitle.setTextColor(Color.parseColor("#89d0fe"));
                banzanUnderline.setBackgroundColor(0x0);
                jobTitle.setTextColor(Color.parseColor("#89d0fe"));
                jobUnderline.setBackgroundColor(0x0);
                break;
            case 1:
                banzanTitle.setTextColor(0xffffffff);
                banzanUnderline.setBackgroundColor(0xffffffff);
                practiceTitle.setTextColor(Color.parseColor("#89d0fe"));
                practiceUnderline.setBackgroundColor(0x0);
                jobTitle.setTextColor(Color.parseColor("#89d0fe"));
                jobUnderline.setBackgroundColor(0x0);
                break;
            case 2:
                jobTitle.setTextColor(0xffffffff);
                jobUnderline.setBackgroundColor(0xffffffff);
                practiceTitle.setTextColor(Color.parseColor("#89d0fe"));
                practiceUnderline.setBackgroundColor(0x0);
                banzanTitle.setTextColor(Color.parseColor("#89d0fe"));
                banzanUnderline.setBackgroundColor(0x0);
                break;

        }

        hideKeyboard();
    }

    /**
     * Runs for each freshly inflated root: it injects fields, builds the three pages in tab order,
     * connects them to the host's controllers and finally selects the banzan page.
     */
    public void initViews(View root, LayoutInflater inflater, ViewGroup container) {
        // Injection comes first so that mainPager, networkStatusLayout and the deliver_history
        // click handler exist before they are used.
        x.view().inject(this, root);

        host = ((TorlalorActivity) getActivity()).getController();

        practiceView = inflater.inflate(R.layout.torlalor_fragment_official_practice, container, false);
        practiceRefresh = (SwipeRefreshLayout) practiceView.findViewById(R.id.workplace_refreshable_view);
        practiceList = (ListView) practiceView.findViewById(R.id.workplace_shixi_list);
        areaText = (TextView) practiceView.findViewById(R.id.work_place_area);
        searchEdit = (EditText) practiceView.findViewById(R.id.work_search_text);
        locationLayout = (LinearLayout) practiceView.findViewById(R.id.location);

        // pageViews is handed to the adapter before any page is added, and mainPager gets the
        // adapter only after all three pages are in.
        pagerAdapter = new ViewPagerAdapter();
        pageViews = new ArrayList<View>();
        pagerAdapter.setViews(pageViews);


        controller = host.taskController;
        controller.setView(root);
        controller.notifyFinished();
        controller.loadLocalRecords();

        practiceRefresh.setOnRefreshListener(new PracticeRefreshListener(this));

        ArrayList<WorkPositionRecord> data = new ArrayList<WorkPositionRecord>();
        WorkPositionAdapter adapter = new WorkPositionAdapter(host, data);

        practiceList.setAdapter(adapter);
        // The presenter and the practice list share this adapter, which starts empty.
        controller.adapter = adapter;

        // A tap opens a detail page, and settling at the end of the list loads more.
        practiceList.setOnItemClickListener(new WorkPositionClickListener(this, adapter));
        practiceList.setOnScrollListener(new WorkPositionScrollListener(this, adapter));

        locationLayout.requestFocus();

        locationLayout.setOnClickListener(new AreaClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));


        // Practice becomes page 0.
        pageViews.add(practiceView);

        banzanView = inflater.inflate(R.layout.layout_torlalor_fragment_baizan_activity, container, false);
        headerView = inflater.inflate(R.layout.layout_task_listview_header, null);

        View indexLayout = headerView.findViewById(R.id.index_parent);

        bannerPager = (CycleViewPager) headerView.findViewById(R.id.image_viewpager);

        host.circleController.headerView = indexLayout;

        bannerPager.setOnPageChangeListener(new BannerPageListener(this));

        // A fresh Timer is created for each view setup, and any earlier refreshTask is cancelled
        // before it is replaced.
        timer = new Timer();
        if (refreshTask != null) {
            refreshTask.cancel();
        }

        refreshTask = new AutoScrollTask(this);

        banzanList = (ListViewLoadMore) banzanView.findViewById(R.id.banzan_list);
        // The header takes list position 0, which is why BanzanItemClickListener reads items at
        // position - 1.
        banzanList.addHeaderView(headerView);

        banzanRefresh = (SwipeRefreshLayout) banzanView.findViewById(R.id.baizan_list_top);
        banzanRefresh.setBackgroundResource(R.drawable.bg_kong);
        // circleController is handed the header indicator layout, this refresh layout and the task
        // adapter.
        host.circleController.refreshLayout = banzanRefresh;

        banzanRefresh.setOnRefreshListener(new BanzanRefreshListener(this));

        ArrayList<StTaskEntity> list = new ArrayList<StTaskEntity>();
        StTaskAdapter baizanAdapter = new StTaskAdapter(host, list, R.layout.item_torlalor_baizan_list);

        host.circleController.taskAdapter = baizanAdapter;
        banzanList.setAdapter(baizanAdapter);

        // TaskListLoader gets the same adapter that the click listener reads from.
        banzanList.setOnLoadingListener(new TaskListLoader(this, baizanAdapter));

        banzanList.setOnItemClickListener(new BanzanItemClickListener(this, baizanAdapter));

        // Requests the banzan list contents once the adapter is in place.
        host.circleController.refresh();

        // Banzan becomes page 1.
        pageViews.add(banzanView);

        View liveView = getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_live, null);
        SwipeRefreshLayout liveRefresh = (SwipeRefreshLayout) liveView.findViewById(R.id.live_list_layout);

        LinearLayout liveLayout = (LinearLayout) liveView.findViewById(R.id.woyaozhibo);
        EditText searchText = (EditText) liveView.findViewById(R.id.live_room_search);
        searchText.requestFocus();
        // Touching the live header area hides the keyboard.
        liveLayout.setOnTouchListener(new WorkplaceTouchListener(this));

        searchText.setOnEditorActionListener(new SearchActionListener2(this));


        // contentController gets the live refresh layout and adapter; LiveRefreshListener2,
        // SearchActionListener2 and MainPageChangeListener all call it to reload rooms.
        host.contentController.setRefreshLayout(liveRefresh);

        liveRefresh.setOnRefreshListener(new LiveRefreshListener2(this, liveRefresh));

        ListView liveList = (ListView) liveView.findViewById(R.id.live_list_view);

        LinkedList list1 = new LinkedList<>();
        LiveRoomAdapter adapter1 = new LiveRoomAdapter(host, getActivity(), list1);
        host.contentController.setBannerAdapter(adapter1);

        liveList.setAdapter(adapter1);

        // Live becomes page 2.
        pageViews.add(liveView);

        mainPager.setAdapter(pagerAdapter);
        // Opens on the banzan page; the page listener is attached later, so this jump does not
        // pass through MainPageChangeListener.
        mainPager.setCurrentItem(1);

        // The title views are found before selectTab, which recolours them and calls hideKeyboard
        // using practiceTitle.
        practiceTitle = (TextView) root.findViewById(R.id.official_practice_title);
        practiceUnderline = (TextView) root.findViewById(R.id.official_practice_down);

        banzanTitle = (TextView) root.findViewById(R.id.banzan_title);
        banzanUnderline = (TextView) root.findViewById(R.id.banzan_down);

        jobTitle = (TextView) root.findViewById(R.id.school_job_title);
        jobUnderline = (TextView) root.findViewById(R.id.school_job_down);


        practiceTab = (LinearLayout) root.findViewById(R.id.official_practice);
        banzanTab = (LinearLayout) root.findViewById(R.id.banzan);
        liveTab = (LinearLayout) root.findViewById(R.id.zhibojian);

        selectTab(1);

        practiceTab.setOnClickListener(new PracticeTabClickListener(this));
        banzanTab.setOnClickListener(new BanzanTabClickListener(this));
        liveTab.setOnClickListener(new LiveTabClickListener(this));

        mainPager.setOnPageChangeListener(new MainPageChangeListener(this));

    }


    /**
     * Marks one of three banner indicator dots as current; indices outside 0 to 2 change nothing,
     * which is why BannerPageListener wraps positions first.
     */
    public void highlightHeaderItem(int which) {

        View item1 = headerView.findViewById(R.id.item_1);
        View item2 = headerView.findViewById(R.id.item_2);
        View item3 = headerView.findViewById(R.id.item_3);

        switch (which) {
            case 0:
                item1.setBackgroundResource(R.drawable.shape_cicle_bg);
                item2.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                item3.setBackgroundResource(R.drawable.shape_cicle_bg_1);

                break;
            case 1:
                item2.setBackgroundResource(R.drawable.shape_cicle_bg);
                item1.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                item3.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                break;
            case 2:
                item3.setBackgroundResource(R.drawable.shape_cicle_bg);
                item2.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                item1.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                break;
        }
    }

    /**
     * Reuses the cached root if it is still alive, and otherwise inflates and wires a new one;
     * either way the soft input mode, fragmentManager and circleController's listView are set
     * again on each call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = null;

        //第一次打开主页面
        if (cachedView == null || cachedView.get() == null) {
            //加载布局
            root = inflater.inflate(R.layout.layout_torlalor_fragment_main_workplace,
                    container, false);

            initViews(root, inflater, container);

            // The observer is registered only when a new root is built, so showing the fragment
            // again does not add it twice.
            host.addNetworkObserver(this);

            cachedView = new WeakReference<View>(root);
        } else {
            root = cachedView.get();
            // A view can have only one parent, so it is removed from its old container before the
            // framework attaches it again.
            ViewGroup parent = (ViewGroup) root.getParent();
            if (parent != null) {
                parent.removeView(root);
            }
        }

        // ADJUST_PAN makes the window pan rather than resize when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        fragmentManager = getFragmentManager();

        // Attached again on each call because onDestroy clears it.
        host.circleController.listView = this;

        //返回已经准备好的view

        return cachedView.get();
    }

    /**
     * The destroyed flag lets update unregister this observer on its next notification, and
     * clearing listView stops circleController from reaching this fragment through that link.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        destroyed = true;
        host.circleController.listView = null;
    }

    /**
     * Loads the first page of cached tasks, sized by circleController.pageSize, but only when
     * TaskDB holds at least one row.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TaskDB db = new TaskDB();

        if (db.totalCount() > 0) {
            host.circleController.loadLocalTasks(0, host.circleController.pageSize);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // A destroyed fragment detaches itself from the source and touches no views.
        if (destroyed) {
            o.deleteObserver(this);
            return;
        }
        // Assumes the observable is a StateObservable; the cast fails for any other source.
        StateObservable observable = (StateObservable) o;
        updateLoadingState(observable.getState());
    }
}
