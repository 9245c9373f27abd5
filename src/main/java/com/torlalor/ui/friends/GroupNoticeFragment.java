/*
 * Shows group notices in a list that can load more entries on demand. onCreateView injects the
 * views and fetches the controller. Then initNoticeList registers this fragment with the message
 * record controller, builds the adapter from the notice table and installs a load-more listener.
 * refreshList rebuilds the adapter from the same query. When the view is destroyed, the fragment
 * unregisters and zeroes the unread count of chat person "6" in the table, in memory and in the
 * chat list, then refreshes the overall unread count.
 */
package com.torlalor.ui.friends;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.NotifyDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.NotifyRecord;
import com.torlalor.ui.adapter.GroupNoticeAdapter;
import com.torlalor.ui.baijia.SafeStateFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 群通知
 */
public class GroupNoticeFragment extends SafeStateFragment {

    private final String TAG = "GroupNoticeFragment";
    /**
     * The load-more listener reads this field on every call, so an adapter replaced by refreshList
     * is picked up.
     */
    public GroupNoticeAdapter adapter;

    private MainController mainManager;

    @ViewInject(R.id.notice_list)
    ListViewLoadMore noticeList;

    @ViewInject(R.id.torlalor_title)
    private TextView titleView;

    @Event(type = View.OnClickListener.class, value = {R.id.notice_return})
    private void onBackClick(View view) {
        mainManager.popFragment(null);
    }

    public void initNoticeList() {
        titleView.setText(R.string.quntongzhi);
        noticeList.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.list_divider_height));
        ((TorlalorActivity) getActivity()).getController().messageRecordController.setNoticeFragment(GroupNoticeFragment.this);

        NotifyDB notifyDB = new NotifyDB();
        List<NotifyRecord> documentList = notifyDB.searchHistoryMessageRecord("-1" );

        adapter = new GroupNoticeAdapter(mainManager.getActivity(), documentList, R.layout.item_group_notice);
        noticeList.setAdapter(adapter);
        // Selecting getCount(), one past the last index, opens the list at its end; for 15 notices
        // that is position 15.
        noticeList.setSelection(adapter.getCount());
        noticeList.setOnLoadingListener(new GroupNoticeLoadMoreListener(GroupNoticeFragment.this, notifyDB));
    }

    /**
     * Unlike initNoticeList, this leaves the existing load-more listener in place and jumps to the
     * top instead of the end.
     */
    public void refreshList() {
        NotifyDB db = new NotifyDB();
        List<NotifyRecord> documentList = db.searchHistoryMessageRecord("-1");
        adapter = new GroupNoticeAdapter(mainManager.getActivity(), documentList, R.layout.item_group_notice);
        noticeList.setAdapter(adapter);
        noticeList.setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.layout_torlalor_notice_fragment, container, false);
        x.view().inject(this, rootView);

        rootView.setOnTouchListener(new GroupNoticeTouchListener(GroupNoticeFragment.this));
        // Must be set before initNoticeList, which builds the adapter from
        // mainManager.getActivity().
        mainManager = ((TorlalorActivity) getActivity()).getController();

        initNoticeList();

        return rootView;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; the load-more listener posts
     * its completion task here.
     */
    Handler handler = new Handler();




    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mainManager.messageRecordController.setNoticeFragment(null);

        PersonDB personDB = new PersonDB();
        ChatPersonRecord person = personDB.searchPerson("6");

        // The table row is zeroed even when searchPerson found nothing.
        personDB.updateNotReadByUid("6",0);
        if (null != person) {
            person.setNotRead(0);

            // The chat list is updated only when both its fragment and that fragment's adapter
            // exist.
            if (null != mainManager.messageRecordController.getChatFragment()
                    && null != mainManager.messageRecordController.getChatFragment().adapter) {
                mainManager.messageRecordController.getChatFragment().adapter.updateOrAdd(person);
            }

        }

        mainManager.refreshUnreadCount();
    }

}
