/*
 * Shows the community task list, a pull-to-refresh list whose adapter and spinner are handed to
 * the controller's circle controller, which loads and refreshes them. The inflated layout is held
 * behind a weak reference and reused when the view is recreated. The listener and runnable classes
 * in this package keep a reference to the fragment and use its package-private fields directly.
 * Each time the view is created, the controller's network status turns a banner on or off.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.WorkPositionPresenter;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.ui.adapter.StTaskAdapter;
import com.torlalor.ui.adapter.ViewPagerAdapter;
import com.torlalor.ui.view.ListViewLoadMore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommunityTaskFragment extends BaseFragment implements Observer {
    @ViewInject(R.id.network_status)
    LinearLayout networkStatusLayout;
    ListViewLoadMore listView;
    SwipeRefreshLayout refreshLayout;
    View headerView;
    ViewPagerAdapter adapter;
    List<View> views;
    /**
     * Weak, so the layout can be reclaimed while it is detached; once it is cleared, onCreateView
     * inflates and wires a fresh one.
     */
    private WeakReference<View> cachedView;
    /**
     * Starts at 1000 and is raised by one at the end of each PollTask run.
     */
    int refreshInterval = 1000;
    private WorkPositionPresenter loader = null;

    MainController controller = null;

    Handler handler = new Handler();

    /**
     * Status 1 hides the banner and 2, 3 or 4 show it; any other value, such as 0, leaves it as it
     * is. The change is posted through the handler rather than applied inline.
     */
    private void updateNetworkStatus(int networkStatus) {
        if (networkStatus == 1) {
            handler.post(new HideStatusRunnable(this));
        }
        if (networkStatus == 4 || networkStatus == 3 || networkStatus == 2) {
            handler.post(new ShowStatusRunnable(this));
        }
    }

    @Event(value = R.id.layout_my_circle_back_view, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        controller.popFragment(this);
    }

    @Event(value = R.id.retry_button, type = View.OnClickListener.class)
    private void onRetryClick(View view) {
        controller.contentController.requestLiveRooms();
    }

    /**
     * Highlights dot 0, 1 or 2 in the header and dims the other two; any other index changes
     * nothing. headerView is set in onCreateView, so call this only after that has run.
     */
    public void selectTab(int index) {
        View view = headerView.findViewById(R.id.item_1);
        View view2 = headerView.findViewById(R.id.item_2);
        View view3 = headerView.findViewById(R.id.item_3);
        switch (index) {
            case 0:
                view.setBackgroundResource(R.drawable.shape_cicle_bg);
                view2.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                view3.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                break;
            case 1:
                view2.setBackgroundResource(R.drawable.shape_cicle_bg);
                view.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                view3.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                break;
            case 2:
                view3.setBackgroundResource(R.drawable.shape_cicle_bg);
                view2.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                view.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                break;
        }
    }

    /**
     * 初始化组件
     */
    public void initView(View view) {
        // controller must already be set, because the spinner and adapter are stored on its circle
        // controller.
        listView = (ListViewLoadMore) view.findViewById(R.id.banzan_list);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.baizan_list_top);
        refreshLayout.setBackgroundResource(R.drawable.bg_kong);
        controller.circleController.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        List<StTaskEntity> datas = new ArrayList<StTaskEntity>();

        //adapter的数据来源
        final StTaskAdapter taskAdapter = new StTaskAdapter(controller, datas,
                R.layout.item_torlalor_baizan_list);
        // The list starts empty; the load-more and item-click listeners read from this same
        // adapter instance.
        controller.circleController.taskAdapter = taskAdapter;
        listView.setAdapter(taskAdapter);
        listView.setOnLoadingListener(new LoadMoreListener(this, taskAdapter));
        listView.setOnItemClickListener(new ItemClickListener(this, taskAdapter));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        controller = ((TorlalorActivity) getActivity()).getController();
        headerView = inflater.inflate(R.layout.layout_task_listview_header, null);
        // On first creation, or when the cached layout was collected, inflate it, bind the xUtils
        // annotations, then wire the list.
        if (cachedView == null || cachedView.get() == null) {
            View view = inflater.inflate(R.layout.layout_torlalor_fragment_baizan_activity, container, false);
            x.view().inject(this, view);
            initView(view);
            cachedView = new WeakReference<>(view);
        } else {
            // A reused layout may still hang on its old container, and a view that has a parent
            // cannot be added to another one.
            ViewGroup parent = (ViewGroup) cachedView.get().getParent();
            if (parent != null) {
                parent.removeView(cachedView.get());
            }
        }
        controller.addNetworkObserver(this);
        updateNetworkStatus(controller.getNetworkStatus());

        return cachedView.get();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every start, including a return from another page, asks the circle controller to reload
        // the list.
        controller.circleController.refresh();
    }

    @Override
    public void update(Observable observable, Object data) {

    }
}
