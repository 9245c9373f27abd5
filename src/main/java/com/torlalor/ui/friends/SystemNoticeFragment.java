/*
 * Shows the system notice list. onCreateView inflates and injects the views, swallows touches on
 * the root, takes the main controller from the hosting TorlalorActivity and fills the list from
 * NotifyDB. Requests for more rows are handled by NoticeLoadMoreListener, which uses this
 * fragment's handler and list. When the view is destroyed, the unread count of the entry with uid
 * 4 (the row ListItemClickListener opens this screen from) is cleared in PersonDB and in the chat
 * list, and the total unread count is refreshed.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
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
import com.torlalor.ui.adapter.NotifyAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SystemNoticeFragment extends BaseFragment {

    //通知列表
    @ViewInject(R.id.notice_list)
    ListViewLoadMore noticeList;
    @ViewInject(R.id.torlalor_title)
    private TextView titleView;

    private MainController mainController;
    /**
     * Built with the no-argument constructor, so it runs posted tasks on the looper of the thread
     * that creates the fragment; NoticeLoadMoreListener posts StopLoadingRunnable to it.
     */
    Handler handler = new Handler();

    @Event(type = View.OnClickListener.class, value = R.id.ibtn_back)
    private void onBackClick(View view) {
        //返回
        mainController.popFragment((Fragment) null);
    }


    public void initNoticeList() {
        titleView.setText(getString(R.string.xitongtongzhi));
        noticeList.setDividerHeight(0);
        NotifyDB notifyDB = new NotifyDB();
        // The first load passes only the filter string; later pages use the overload that also
        // takes the last row id.
        List<NotifyRecord> dts = notifyDB.searchHistoryMessageRecord("-2");
        NotifyAdapter noticeAdapter = new NotifyAdapter(mainController.getActivity(), dts, R.layout.item_xitong_notice);
        noticeList.setAdapter(noticeAdapter);
        noticeList.setSelection(noticeAdapter.getCount());
        noticeList.setOnLoadingListener(new NoticeLoadMoreListener(this, noticeAdapter, notifyDB));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_torlalor_notice_fragment, container, false);
        org.xutils.x.view().inject(this, rootView);
        /*消费掉touch事件*/
        rootView.setOnTouchListener(new NoticeTouchListener(this));
        // Set before initNoticeList, which needs it to build the adapter.
        mainController = ((TorlalorActivity) getActivity()).getController();
        initNoticeList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the mainController set in onCreateView, and runs every time the view is torn down,
        // whether or not any notice was read.
        PersonDB personDB = new PersonDB();
        ChatPersonRecord record = personDB.searchPerson("4");
        // The database row is cleared even when no record is found; the in-memory copy and the
        // chat list are updated only when searchPerson returned one.
        personDB.updateNotReadByUid("4", 0);//清除未读标记
        if (record != null) {
            record.setNotRead(0);
            // The chat fragment and its adapter may each be absent, so both are checked before
            // updateOrAdd is called.
            if (mainController.messageRecordController.getChatFragment() != null && mainController.messageRecordController.getChatFragment().adapter != null)
                mainController.messageRecordController.getChatFragment().adapter.updateOrAdd(record);
        }
        mainController.refreshUnreadCount();
    }
}
