/*
 * Lists article notifications kept in the local ArticleNotifyDB, ten at a time. onCreateView
 * inflates and injects the views, takes the MainController from TorlalorActivity, and then calls
 * initList. initList sets an empty NotifyListAdapter, sends item clicks to
 * ArticleNoticeItemClickListener and load-more requests to ArticleNoticeLoadMoreListener, and then
 * fills in the first page. Those helper classes read this fragment's package-private fields:
 * controller, handler, noticeList and noticeEmptyBackground. The back button asks the controller
 * to pop, passing a null fragment.
 */
package com.torlalor.ui.article;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.ArticleNotifyDB;
import com.torlalor.entity.NotifyEntity;
import com.torlalor.ui.adapter.NotifyListAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticleNoticeFragment extends BaseFragment {

    @ViewInject(R.id.article_notice_list)
    ListViewLoadMore noticeList;

    @ViewInject(R.id.notice_list_bg)
    LinearLayout noticeEmptyBackground;
    MainController controller;
    /**
     * Bound to the Looper of the thread that builds the fragment; load-more uses it to post its
     * delayed loadComplete.
     */
    Handler handler = new Handler();

    @Event(value = R.id.btnLeft, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment((Fragment) null);
    }

    private void initList(View view) {
        List<NotifyEntity> list = new ArrayList<NotifyEntity>();
        final NotifyListAdapter notifyListAdapter = new NotifyListAdapter(controller, list, R.layout.item_article_notice);
        this.noticeList.setAdapter(notifyListAdapter);

        noticeList.setOnItemClickListener(new ArticleNoticeItemClickListener(this, notifyListAdapter));

        this.noticeList.setOnLoadingListener(new ArticleNoticeLoadMoreListener(this, notifyListAdapter));

        // The first page starts from -1L and holds up to 10 entries. Later pages start from the id
        // of the last item shown.
        List<NotifyEntity> listHistry = new ArticleNotifyDB().searchHistoryList(-1L, 10);
        // When the history is null or empty, the empty-state background stays visible.
        if (listHistry != null && listHistry.size() != 0) {
            notifyListAdapter.appendAll(listHistry);
            noticeEmptyBackground.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragement_article_notice, container, false);
        view.setOnTouchListener(new ArticleNoticeTouchListener(this));
        x.view().inject(this, view);
        controller = ((TorlalorActivity) getActivity()).getController();

        // Must come after injection and the controller lookup, because initList uses noticeList,
        // noticeEmptyBackground and controller.
        initList(view);
        return view;
    }
}
