/*
 * Shows either the followed-users list or the fan list, chosen by the "Flag" argument, with a
 * letter side bar, a search box and tap-to-open person cards. onCreateView inflates the layout,
 * takes the MainController from the hosting TorlalorActivity, runs xUtils injection and then calls
 * initViews. initViews fills the adapter from the local database, hands the adapter to the notice
 * controller and starts a reload whose result goes to WatchListLoader or FansListLoader. The
 * helper listeners read and write this fragment's package-visible fields, so navigator, adapter,
 * friendsList and searchEdit must be set before those listeners fire.
 */
package com.torlalor.ui.profile;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.SideBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 我的关注
 */
public class FriendsFragment extends SafeStateFragment {

    /**
     * 导航器
     */
    MainController navigator = null;
    /**
     * 0 关注列表  1 粉丝列表
     */
    int flag = 0;

    /**
     * 适配器
     */
    IndexedContactAdapter adapter;
    /**
     * LetterScrollListener and the item-click listener act on this view.
     */
    ListView  friendsList;
    // 搜索关键字框
    EditText searchEdit;
    /**
     * Header whose text is set from the flag in initViews.
     */
    private TextView countView;
    LayoutInflater inflater = null;
    private View rootView = null;

    /**
     * xUtils binds this handler to the back view during x.view().inject in onCreateView.
     */
    @Event(value = R.id.active_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        // 隐藏键盘
        hideKeyboard();
        // Passing null asks the controller to pop the current fragment.
        navigator.popFragment((Fragment) null);
    }
    public void initItemClickListener() {
        friendsList.setOnItemClickListener(new FriendItemClickListener(this, adapter));
    }

    public void initViews(View v) {
        Bundle bundle = getArguments();
        // Without a "Flag" key the default 0 applies and the followed list is shown.
        if (bundle != null && bundle.containsKey("Flag")) {
            flag = bundle.getInt("Flag");
        }
        FriendsDB friendsDB = new FriendsDB();
        friendsList = (ListView) v.findViewById(R.id.relation_list_view);
        countView = (TextView) v.findViewById(R.id.tv_wodeguanzhu);
        adapter = new IndexedContactAdapter(getActivity());
        List<FriendsRecord> friends = new ArrayList<FriendsRecord>();
        // The adapter starts with an empty list, so it has a list even if the database returns
        // nothing.
        adapter.setFriends(friends);
        // The notice controller keeps the adapter in a flag-specific field, so the follow and fan
        // screens each register their own adapter.
        if (flag == 0) {
            navigator.noticeController.friendsAdapter = adapter;
        } else {
            navigator.noticeController.listAdapter = adapter;
        }
        List<FriendsRecord> list = null;
        switch (flag) {
            case 0:
                // 获取DB中关注列表
                list = friendsDB.getWatchList();
                // 表头设置
                countView.setText(getResources().getString(R.string.wodeguanzhu));
                break;
            case 1:
                // 获取DB中粉丝列表
                list = friendsDB.getFansList();
                countView.setText(getResources().getString(R.string.wodefensi));
                break;
            default:
                break;
        }
        // A null or empty database result keeps the empty list set above.
        if (list != null && list.size() > 0) {
            adapter.setFriends(list);
        }
        switch (flag) {
            case 0:
                // The loader is handed to showLoading before the list request is sent, so it is in
                // place when the result arrives.
                navigator.showLoading(5000, "加载信息中...", new WatchListLoader(this, friendsDB));
                navigator.noticeController.loadFollowList();
                break;
            case 1:
                navigator.showLoading(5000, "加载信息中...", new FansListLoader(this, friendsDB));
                navigator.noticeController.loadFanList();
                break;
            default:
                break;
        }
        // 设置适配器
        friendsList.setAdapter(adapter);
        SideBar sidrbar = (SideBar) v.findViewById(R.id.school_friend_sidrbar);
        TextView dialog = (TextView) v.findViewById(R.id.school_friend_dialog);
        sidrbar.setTextView(dialog);
        // 右边拉动事件监听
        sidrbar.setOnTouchingLetterChangedListener(new LetterScrollListener(this));
        // The click listener is created after the adapter is built and filled, so it holds this
        // adapter.
        initItemClickListener();
        // searchEdit is found last; hideKeyboard depends on it, but the listeners that call
        // hideKeyboard only fire on later user action.
        searchEdit = (EditText) v.findViewById(R.id.select_my_friends);
        bindSearch();
    }

    /*
     * 设置好友搜索
     */
    public void bindSearch() {
        final ListView listView = this.friendsList;
        final IndexedContactAdapter adapter = this.adapter;
        final EditText edT = searchEdit;
        // Search queries use their own FriendsDB instance, separate from the one in initViews.
        final FriendsDB friendsDB = new FriendsDB();
        TextWatcher tw = new FriendSearchWatcher(this, edT, friendsDB, adapter, listView);
        edT.addTextChangedListener(tw);
    }

    /**
     * 隐藏键盘方法
     */
    public void hideKeyboard() {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search box's window token, so searchEdit must already have been found in
        // initViews.
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(R.layout.torlalor_fragment_my_attention, container, false);
        rootView = v;
        // The root view consumes every touch, so touches on empty areas stop here instead of
        // reaching views behind it.
        v.setOnTouchListener(new TouchBlocker2(this));
        TorlalorActivity contain = (TorlalorActivity) getActivity();
        navigator = contain.getController();
        // Injection runs before initViews, so the back-click handler is already bound when the
        // list loads.
        x.view().inject(this, v);
        initViews(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
