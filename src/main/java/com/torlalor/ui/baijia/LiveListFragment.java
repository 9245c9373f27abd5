/*
 * Shows the live room list with a search box, pull-to-refresh, a start-broadcast button and a
 * network-status banner. Its spinner and adapter are handed to the controller's content
 * controller, which requestLiveRooms drives with or without a search term. As on the community
 * task page, the inflated layout is held weakly and reused when the view is recreated. The
 * listener and runnable classes in this package read its package-private fields.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.adapter.LiveRoomAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveListFragment extends BaseFragment implements Observer {

    @ViewInject(R.id.live_list_layout)
    SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.woyaozhibo)
    LinearLayout startLiveButton;
    @ViewInject(R.id.live_list_view)
    ListView listView;
    @ViewInject(R.id.network_status)
    LinearLayout networkStatusLayout;
    @ViewInject(R.id.live_room_search)
    EditText searchInput;
    private WeakReference<View> rootView;

    MainController controller = null;

    Handler handler = new Handler();

    /**
     * Same rule as on the community page: 1 hides the banner, 2 to 4 show it, and any other value
     * leaves it alone.
     */
    private void updateNetworkStatus(int networkStatus) {
        if (networkStatus == 1) {
            handler.post(new HideLiveStatusRunnable(this));
        }
        if (networkStatus == 4 || networkStatus == 3 || networkStatus == 2) {
            handler.post(new ShowLiveStatusRunnable(this));
        }
    }

    /**
     * Reloads the room list with no search term.
     */
    @Event(value = R.id.retry_button, type = View.OnClickListener.class)
    private void onRefreshClick(View view) {
        controller.contentController.requestLiveRooms();
    }

    /**
     * "我要直播": asks whether this user may broadcast. The reply opens the ID-card page, the
     * pending-review prompt or the broadcast page.
     */
    @Event(value = R.id.woyaozhibo, type = View.OnClickListener.class)
    private void onStartLiveClick(View view) {
        controller.contentController.requestBroadcastPermission();
    }

    @Event(value = R.id.live_back_view, type = View.OnClickListener.class)
    private void onLiveClick(View view) {
        controller.popFragment(this);
    }

    /**
     * 绑定fragment中的界面组件
     */
    public void initView(View rootView) {

        // initView reads injected fields, so onCreateView must run the xUtils injection before
        // calling it.
        searchInput.requestFocus();
        //绑定旋转加载
        controller.contentController.setRefreshLayout(refreshLayout);

        //adapter的数据来源
        LinkedList datas = new LinkedList<>();
        // The adapter starts with an empty list and is shared with the content controller, which
        // this page relies on to fill it.
        LiveRoomAdapter liveRoomAdapter = new LiveRoomAdapter(controller, this.getActivity(), datas);
        controller.contentController.setBannerAdapter(liveRoomAdapter);
        //绑定列表控件
        listView.setAdapter(liveRoomAdapter);

        refreshLayout.setOnRefreshListener(new LiveRefreshListener(this));
        searchInput.setOnEditorActionListener(new SearchActionListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        controller = ((TorlalorActivity) getActivity()).getController();
        // Build the layout only when none is cached or the weak reference was cleared; otherwise
        // reuse it.
        if (rootView == null || rootView.get() == null) {
            View view = inflater.inflate(R.layout.layout_torlalor_fragment_live, container, false);
            x.view().inject(this, view);
            initView(view);
            rootView = new WeakReference<>(view);
        } else {
            // Detach the reused layout from its previous container, since a view that still has a
            // parent cannot be attached again.
            ViewGroup parent = (ViewGroup) rootView.get().getParent();
            if (parent != null) {
                parent.removeView(rootView.get());
            }
        }
        // Registered on every view creation, and the current status is applied at once rather than
        // on the next change.
        controller.addNetworkObserver(this);
        updateNetworkStatus(controller.getNetworkStatus());

        return rootView.get();
    }

    @Override
    public void update(Observable observable, Object data) {

    }

}
