package com.torlalor.ui.friends;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.CampusNoticeDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.CampusNoticeRecord;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.ui.adapter.CampusNoticeAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Notice list for one type, taken from the "type" argument.
 */
public class CircleNoticeFragment extends BaseFragment {
    @ViewInject(R.id.circle_notice_list)
    ListViewLoadMore noticeList;
    CampusNoticeAdapter adapter = null;
    @ViewInject(R.id.circle_notice_linearLayout)
    private View emptyView;

    Handler handler = new Handler();
    /**
     * Stays 0 when there are no arguments. It is also the uid whose unread count is cleared on
     * exit.
     */
    int type = 0;
    MainController mainController;
    private void initViews(View view) {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        final CampusNoticeDB campusNoticeDB = new CampusNoticeDB();
        List<CampusNoticeRecord> campusNoticeRecords = campusNoticeDB.queryListByType(type);
        // An empty result shows the tongzhi_kong background and starts with an empty adapter, so
        // load-more sees getCount() 0.
        if (campusNoticeRecords == null || campusNoticeRecords.size() == 0) {
            emptyView.setBackgroundResource(R.drawable.tongzhi_kong);
            adapter = new CampusNoticeAdapter(getActivity(), new ArrayList<CampusNoticeRecord>(), R.layout.item_circle_notice);
        } else {
            // Resource 0 removes any background.
            emptyView.setBackgroundResource(0);
            adapter = new CampusNoticeAdapter(getActivity(), campusNoticeRecords, R.layout.item_circle_notice);
        }
        // Registered with campusCircleController. Item clicks call its removeNotice and then read
        // this adapter's count.
        mainController.campusCircleController.setListener(adapter);
        noticeList.setAdapter(adapter);
        noticeList.setOnItemClickListener(new CircleNoticeItemClickListener(this));
        noticeList.setOnLoadingListener(new CircleNoticeLoadListener(this, campusNoticeDB));
    }

    @Event(type = View.OnClickListener.class, value = {R.id.circle_notice_back})
    private void onBackClick(View view) {
        mainController.popFragment((Fragment) null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_circle_notice, container, false);
        // 消费触摸事件，避免传递到下层视图
        view.setOnTouchListener(new CircleNoticeTouchListener(this));
        x.view().inject(this, view);
        // mainController must be set before initViews, which registers the adapter with it.
        // Injection must come before both.
        mainController=((TorlalorActivity)getActivity()).getController();
        initViews(view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

            PersonDB personDB = new PersonDB();
            ChatPersonRecord chatPersonRecord = personDB.searchPerson(type+"");
            // The database row is reset even when no record was found.
            personDB.updateNotReadByUid(type+"", 0);

            if (chatPersonRecord != null) {
                chatPersonRecord.setNotRead(0);
                if (mainController.messageRecordController.getChatFragment() != null && mainController.messageRecordController.getChatFragment().adapter != null) {
                    mainController.messageRecordController.getChatFragment().adapter.updateOrAdd(chatPersonRecord);
                }
            }
            mainController.refreshUnreadCount();
    }
}
