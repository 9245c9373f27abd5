package com.torlalor.ui.friends;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.NewFriendsDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.ui.adapter.NewFriendsAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 申请列表
 */

public class ApplyListFragment extends BaseFragment {
    private MainController mainController;
    @ViewInject(R.id.fragment_title)
    private TextView title;
    @ViewInject(R.id.apply_List)
    ListViewLoadMore applyList;

    NewFriendsAdapter adapter;

    /**
     * Fills the list from NewFriendsDB and wires the click and load-more listeners. It must run
     * after injection, because it uses title and applyList.
     */
    private void initViews(View view) {
        title.setText("关注通知");
        mainController = ((TorlalorActivity) getActivity()).getController();
        final NewFriendsDB newFriendsDB = new NewFriendsDB();
        // The first page is queried with -1L. Later pages pass the id of the last loaded record
        // instead.
        List<NewFriendsRecord> newFriendsList = newFriendsDB.getNewFriendsList(-1L);
        // A null result becomes an empty list, so the adapter and the load listener's getCount()
        // calls still work.
        if (newFriendsList == null) {
            newFriendsList = new ArrayList<>();
        }
        adapter = new NewFriendsAdapter(mainController, x.app().getApplicationContext(), newFriendsList, R.layout.item_torlalor_apply_list);
        applyList.setAdapter(adapter);
        applyList.setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        // setDividerHeight takes pixels, so the divider is 1px at every screen density.
        applyList.setDividerHeight(1);

        applyList.setOnItemClickListener(new ApplyListItemClickListener(this));
        // The same NewFriendsDB instance serves every later page.
        applyList.setOnLoadingListener(new ApplyListLoadListener(this, newFriendsDB));
    }

    @Event(type = View.OnClickListener.class, value = {R.id.back})
    private void onBackClick(View view) {
        mainController.popFragment((Fragment) null);
    }

    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    Handler handler = new Handler();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_apply_list, container, false);
        // 消费触摸事件，避免传递到下层视图
        view.setOnTouchListener(new ApplyListTouchListener(this));
        // Injection must come before initViews, which reads the injected views.
        x.view().inject(this, view);
        initViews(view);
        return view;
    }

    /**
     * On leaving, clears the unread count stored under uid "5" in the database. If the message
     * fragment and its adapter exist, it also updates the in-memory record shown there. It then
     * refreshes the overall unread total.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();


        PersonDB personDB = new PersonDB();
        ChatPersonRecord chatPersonRecord = personDB.searchPerson("5");
        // The database row is reset even when searchPerson returned null.
        personDB.updateNotReadByUid("5", 0);
        if (chatPersonRecord != null) {
            chatPersonRecord.setNotRead(0);
            if (mainController.messageRecordController.getChatFragment() != null && mainController.messageRecordController.getChatFragment().adapter != null) {
                mainController.messageRecordController.getChatFragment().adapter.updateOrAdd(chatPersonRecord);
            }
        }
        mainController.refreshUnreadCount();
    }
}
