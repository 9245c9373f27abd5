/*
 * Lists the authors the user subscribes to. onCreateView takes the MainController first, because
 * initView needs it, and then inflates and injects the views. initView builds an empty
 * SubscribeAdapter and registers it and the background layout with the article controller as
 * notifyAdapter and loadingView. It wires the click, long-click and load-more helpers, prepends
 * the subscriptions stored in ZhuanlanDB, and then calls requestAuthorSearch. onDestroy clears
 * those two controller fields.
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

public class SubscribeFragment extends BaseFragment {

    UserEntity user;

    SubscribeAdapter subscribeAdapter;

    @ViewInject(R.id.subscribe_list)
    public ListViewLoadMore subscribeList;

    @ViewInject(R.id.subscribe_bg)
    public LinearLayout subscribeBackground;

    /**
     * Stays null until onCreateView sets it; the back handler and onDestroy both read it.
     */
    MainController controller = null;

    Handler handler = new Handler();

    @Event(value = R.id.back_main, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    /**
     * Takes the window token from the activity's select_my_friends view rather than from this
     * fragment's own views.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    public void initView(View view) {
        List<SubscribeRecord> list = new ArrayList<>();
        // Built with the application context from xUtils rather than the activity.
        subscribeAdapter = new SubscribeAdapter(x.app().getApplicationContext(), list, R.layout.item_torlalor_subscribe_list);
        subscribeList.setAdapter(subscribeAdapter);
        controller.articleController.notifyAdapter = subscribeAdapter;
        controller.articleController.loadingView = subscribeBackground;

        subscribeList.setOnItemClickListener(new SubscribeItemClickListener(this));
        subscribeList.setOnItemLongClickListener(new SubscribeItemLongClickListener(this));
        subscribeList.setOnLoadingListener(new RefreshListener(this));

        List<SubscribeRecord> listHistory = new ZhuanlanDB().selectSubscribeRecordList();
        // A null result leaves the list empty. Records are prepended, so they come before any item
        // already in the adapter.
        if (listHistory != null) {
            subscribeAdapter.prependAll(listHistory);    // 从本地数据库加载关注的历史记录
        }
        // Runs after the stored records are in the adapter, so saved subscriptions show without
        // waiting for this request.
        controller.articleController.requestAuthorSearch("");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        controller = ((TorlalorActivity) getActivity()).getController();
        View view = inflater.inflate(R.layout.layout_torlalor_subscribe_list_fragment, container, false);
        x.view().inject(this, view);
        this.initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the controller's references so they no longer point at this destroyed fragment.
        controller.articleController.notifyAdapter = null;
        controller.articleController.loadingView = null;
    }

}
