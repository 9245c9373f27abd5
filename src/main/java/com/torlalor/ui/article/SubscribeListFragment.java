/*
 * Shows the subscription list. Setting up its view fills the adapter from the local ZhuanlanDB,
 * lends the adapter and the background layout to the article controller, and then sends a
 * controller request. The tap, long-press and load-more listeners of this package reach back into
 * its package-visible fields.
 */
package com.torlalor.ui.article;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.UserEntity;
import com.torlalor.ui.adapter.SubscribeAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订阅列表界面
 */
public class SubscribeListFragment extends BaseFragment {
    UserEntity user;
    /**
     * Controller taken from the hosting TorlalorActivity in onCreateView. It is null until then,
     * so initView must not run any earlier.
     */
    MainController activity = null;
    SubscribeAdapter adapter;
    /**
     * Bound to the looper of the thread that constructs the fragment; the load-more listener posts
     * its stop task here.
     */
    Handler handler=new Handler();
    /**
     * 控件属性注入
     */
    @ViewInject(R.id.subscribe_list)
    public ListViewLoadMore listView;
    @ViewInject(R.id.subscribe_bg)
    public LinearLayout backgroundLayout;
    @Event(value = R.id.subscribe_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        this.activity.popFragment((Fragment) null);
    }

    public SubscribeListFragment() {
        //必须有一个无参的构造函数
    }
    public void hideKeyboard() {
        InputMethodManager imManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a view with the id select_my_friends in the activity's layout; without one,
        // findViewById returns null and the getWindowToken call throws.
        imManager.hideSoftInputFromWindow(this.getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }
    public void initView(View view) {
        List<SubscribeRecord> list=new ArrayList<>();
        this.adapter = new SubscribeAdapter(x.app().getApplicationContext(), list, R.layout.item_torlalor_subscribe_list);
        this.listView.setAdapter(this.adapter);
        this.activity.articleController.notifyAdapter=this.adapter;
        this.activity.articleController.loadingView=backgroundLayout;
        this.listView.setOnItemClickListener(new SubscribeItemClickListener2(this));
        this.listView.setOnItemLongClickListener(new SubscribeItemLongClickListener2(this));
        this.listView.setOnLoadingListener(new SubscribeLoadMoreListener(this));
        ZhuanlanDB db=new ZhuanlanDB();
        List<SubscribeRecord> recordList=db.selectSubscribeRecordList();
        if(recordList!=null){
            adapter.appendAll(recordList);
        }
        // Stored records fill the adapter before the controller request goes out. By this point
        // the controller already holds this adapter as notifyAdapter.
        activity.articleController.requestAuthorSearch("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = ((TorlalorActivity) getActivity()).getController();
        View rootView = inflater.inflate(R.layout.layout_torlalor_subscribe_list_fragment, container, false);
        // Injection fills listView and backgroundLayout and binds the back button, so it has to
        // happen before initView uses them.
        x.view().inject(this, rootView);
        initView(rootView);
        return rootView;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // errorView is the loading dialog that UnsubscribeDialogListener2 sets; clearing it drops
        // the controller's reference once this screen is gone.
        activity.articleController.errorView=null;
    }
}
