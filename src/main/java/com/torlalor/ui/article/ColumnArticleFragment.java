/*
 * Lists the articles of one subscribed column, named by subscribeRecord, which the caller must set
 * before the view is created. initViews gets the controller and starts a timed loading prompt with
 * a ZhuanlanResultListener. It then installs an empty adapter and requests the first 10 articles
 * for the record's uid. Load-more and item clicks go to separate listener classes, and
 * ColumnArticleHandler ends the load-more state when messaged.
 */
package com.torlalor.ui.article;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.adapter.ArticleListAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专辑下属文章列表
 */
public class ColumnArticleFragment extends BaseFragment {
    @ViewInject(R.id.fragment_title)
    private TextView titleView;


    @ViewInject(R.id.open_bg_article)
    private LinearLayout emptyView;

    /**
     * This must be non-null before onCreateView, because initViews reads its name and uid.
     */
    public SubscribeRecord subscribeRecord;

    @ViewInject(R.id.article_list)
    ListViewLoadMore articleList;

    @ViewInject(R.id.article_refreshable_view)
    private SwipeRefreshLayout refreshView;


    List<ArticleEntity> articles;

    ArticleListAdapter adapter;

    MainController session;

    Handler uiHandler = new Handler();

    /**
     * Any message sent here ends the list's load-more state.
     */
    Handler handler = new ColumnArticleHandler(this);

    final void showArticleLoading(){
        session.showLoading(5000, "加载数据中", new ZhuanlanResultListener(this));
    }

    @Event(type = View.OnClickListener.class, value = R.id.cancle_follow)
    private void onSubscribeClick(View view){
        // Hides the keyboard, then closes this screen by popping it through the controller.
        hideKeyboard(view);
        session.popFragment(this);
    }

    public void initViews(View view) {

        // Pull-to-refresh is turned off, so new pages arrive only through the list's load-more
        // callback.
        refreshView.setEnabled(false);

        // session must be read before showArticleLoading, which uses it.
        session = ((TorlalorActivity) getActivity()).getController();
        showArticleLoading();

        titleView.setText(subscribeRecord.getName());
        articles = new LinkedList<ArticleEntity>();
        List<ArticleEntity> articleEntities = new ArrayList<ArticleEntity>();
        // The adapter gets its own new list, separate from articles.
        adapter = new ArticleListAdapter(session, articleEntities);
        articleList.setAdapter(adapter);
        // Requests the first page with -1L and 10, as ColumnListFragment does, but with the
        // record's uid instead of the current user id.
        session.articleController.requestArticlesByKeyword(-1L, 10, subscribeRecord.getUid());
        articleList.setOnLoadingListener(new ArticleLoadMoreListener(this));
        articleList.setOnItemClickListener(new ArticleItemClickListener2(this));
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_person_article, container, false);
        //消费所有触摸事件
        view.setOnTouchListener(new EmptyTouchListener(this));
        // Injection fills the annotated views before initViews uses them.
        x.view().inject(this, view);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view. The next onCreateView builds a new one in
        // initViews.
        adapter = null;
    }
}
