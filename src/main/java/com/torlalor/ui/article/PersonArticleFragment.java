/*
 * Shows the articles of one subscribed author, given by subscribeRecord. subscribeRecord must be
 * set before the view is created, because init reads its name and uid. init shows a 5-second
 * loading indicator and hands the empty-state background, the ArticleListAdapter and the
 * SwipeRefreshLayout to the shared article controller. It then asks the controller for the
 * author's articles; the results reach the list through those controller fields, not through this
 * class. Load-more, pull-to-refresh, item clicks and load-state toasts are handled by small helper
 * classes that read this fragment's package-private fields.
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
 * 个人详情
 */
public class PersonArticleFragment extends BaseFragment {

    /**
     * getUid must parse as a long; otherwise Long.parseLong throws NumberFormatException in init
     * and again on each refresh.
     */
    public SubscribeRecord subscribeRecord;

    @ViewInject(R.id.fragment_title)
    private TextView titleText;

    @ViewInject(R.id.article_list)
    ListViewLoadMore articleList;

    @ViewInject(R.id.article_refreshable_view)
    SwipeRefreshLayout refreshLayout;

    /**** 成员 ****/
    List<ArticleEntity> articles;
    MainController controller;

    @ViewInject(R.id.open_bg_article)
    private LinearLayout emptyBackground;

    ArticleListAdapter articleAdapter;

    @Event(value = R.id.btn_close, type = View.OnClickListener.class)
    private void onCloseClick(View v) {
        this.hideKeyboard(v);
        controller.popFragment(this);
    }

    /**
     * Bound to the Looper of the constructing thread; the load-more listener posts its 3-second
     * loadComplete through it.
     */
    Handler handler = new Handler();

    public void init(View view) {

        controller = ((TorlalorActivity) getActivity()).getController();
        // The listener passed here turns codes 2 and 4 into toasts and ignores any other value.
        controller.showLoading( 5000, "加载数据中", new PersonArticleLoadStateListener(this));
        controller.articleController.emptyView = emptyBackground;

        titleText.setText(subscribeRecord.getName());

        articles = new LinkedList<ArticleEntity>();
        List<ArticleEntity> list = new ArrayList<ArticleEntity>();
        articleAdapter = new ArticleListAdapter(controller, list);
        articleList.setAdapter(articleAdapter);
        controller.articleController.subscribeAdapter = articleAdapter;
        controller.articleController.scrollContainer = refreshLayout;

        // The adapter and the refresh layout are registered before this request, so the controller
        // already holds them when the data comes back.
        controller.articleController.requestUserArticles(Long.parseLong(subscribeRecord.getUid()));

        articleList.setOnLoadingListener(new PersonArticleLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new PersonArticleRefreshListener(this));

        articleList.setOnItemClickListener(new PersonArticleItemClickListener(this));
    }

    /**
     * Hides the soft keyboard by using the window token of the view that was clicked.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = this.getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_person_article, container, false);
        view.setOnTouchListener(new PersonArticleTouchListener(this));
        x.view().inject(this, view);
        // init uses the injected views, so it must run after inject.
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapter together with the view; init creates a new one if the view is built
        // again.
        this.articleAdapter = null;

    }

}
