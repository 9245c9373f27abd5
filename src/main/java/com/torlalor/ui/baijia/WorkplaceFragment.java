/*
 * Work position list page. onCreateView inflates and wires the view once and keeps it in a weak
 * reference, detaching it from its old parent when it is reused. It then registers as a network
 * observer and shows or hides the network banner. setupViews connects the task controller as
 * loader, gives it a fresh WorkPositionAdapter and attaches the refresh, scroll, item click, area
 * and search listeners. Those listeners reach back through the package-visible fields controller,
 * loader, refreshLayout and networkStatus.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.baijia.WorkPositionPresenter;
import com.torlalor.db.record.WorkPositionRecord;
import com.torlalor.ui.adapter.ViewPagerAdapter;
import com.torlalor.ui.adapter.WorkPositionAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkplaceFragment extends BaseFragment implements Observer {
    /**
     * Weak, so the cached view can be collected; once it is gone, onCreateView inflates and sets
     * up a new view.
     */
    private WeakReference<View> viewRef;

    @ViewInject(R.id.workplace_refreshable_view)
    SwipeRefreshLayout refreshLayout;

    @ViewInject(R.id.workplace_shixi_list)
    ListView listView;

    @ViewInject(R.id.work_place_area)
    TextView areaText;

    @ViewInject(R.id.work_search_text)
    EditText searchText;

    @ViewInject(R.id.location)
    LinearLayout locationView;

    @ViewInject(R.id.network_status)
    LinearLayout networkStatus;

    ViewPagerAdapter dataSource;
    List<View> viewList;

    WorkPositionPresenter loader = null;

    MainController controller = null;

    /**
     * Bound to the thread that constructs the fragment; status tasks are posted to it rather than
     * run inline.
     */
    Handler handler = new Handler();


    // 1: 隐藏网络状态提示；2、3、4: 显示网络状态提示
    private void updateNetworkStatus(int networkStatus) {
        // Any other value, such as 0 or 5, changes nothing.
        if (networkStatus == 1)
            handler.post(new WorkplaceHideStatusTask(this));
        if (networkStatus == 4
                || networkStatus == 3
                || networkStatus == 2 ) {
            handler.post(new WorkplaceShowStatusTask(this));
        }
    }

    @Event(value = R.id.workplace_refresh_btn, type = View.OnClickListener.class)
    private void onRefreshClick(View v) {
        controller.contentController.requestLiveRooms();
    }

    @Event(value = R.id.location, type = View.OnClickListener.class)
    private void onAreaClick (View v) {
        controller.popFragment(this);
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    /**
     * Hides the soft keyboard for the clicked view's window, then shows the area list, reusing the
     * tagged instance if one was added earlier.
     */
    final void openAreaList(View view){
        InputMethodManager imm = (InputMethodManager) controller.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(
                R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        transaction.addToBackStack(null);
        AreaListFragment areaListFragment = (AreaListFragment) fragmentManager.findFragmentByTag("WorkAreaListFragment");
        if (areaListFragment == null) {
            areaListFragment = new AreaListFragment();
            transaction.add(R.id.fragment_parent, areaListFragment, "WorkAreaListFragment");
        } else {
            // On reuse, the list is re-marked by calling onHiddenChanged directly before the show
            // is queued.
            areaListFragment.onHiddenChanged(true);
            transaction.show(areaListFragment);
        }
        // Concatenating with "" turns the CharSequence into a String. For a new instance this is
        // assigned before its view exists, so setupView sees the value.
        areaListFragment.area = ""+areaText.getText();
        transaction.commitAllowingStateLoss();
    }

    public void setupViews(View rootView) {

        dataSource = new ViewPagerAdapter();
        viewList = new ArrayList<>();
        dataSource.setViews(viewList);

        // The task controller serves both as this fragment's loader and as the holder of the
        // adapter assigned below.
        loader = controller.taskController;
        loader.setView(rootView);
        loader.notifyFinished();
        loader.loadLocalRecords();

        refreshLayout.setOnRefreshListener(new WorkplaceRefreshListener(this));
        List<WorkPositionRecord> datas = new ArrayList<>();
        // The adapter starts with an empty list. The same adapter object goes to the loader, the
        // item click listener and the scroll listener.
        final WorkPositionAdapter adapter = new WorkPositionAdapter(this.controller, datas);
        listView.setAdapter(adapter);

        loader.adapter = adapter;

        listView.setOnItemClickListener(new WorkItemClickListener(this, adapter));

        listView.setOnScrollListener(new WorkplaceScrollListener(this, adapter));

        locationView.requestFocus();
        locationView.setOnClickListener(new OpenAreaListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        this.controller = ((TorlalorActivity) this.getActivity()).getController();

        // Reuse path: the cached view is detached from its previous parent, because a view can
        // have only one parent and the returned view will be attached again.
        View rootView = viewRef != null ? viewRef.get() : null;
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Runs on first creation or after the weak reference was cleared: inflate, inject, set
            // up, then cache the view.
            rootView = inflater.inflate(R.layout.torlalor_fragment_official_practice, container, false);
            x.view().inject(this, rootView);
            this.setupViews(rootView);
            viewRef = new WeakReference<>(rootView);
        }
        // Runs on every onCreateView, including the reuse path.
        controller.addNetworkObserver(this);
        // Applies the controller's current status right away instead of waiting for a change.
        updateNetworkStatus(controller.getNetworkStatus());
        return rootView;
    }

}
