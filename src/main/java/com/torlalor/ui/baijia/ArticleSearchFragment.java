/*
 * Search screen for articles, with a title, an input field, a flow layout of hot search tags and a
 * result list. onCreateView inflates the layout, makes the root consume touches, lets xUtils
 * inject the annotated views and then runs initViews, which needs those views already injected.
 * initViews shares the adapter, tag layout and list view with the controller's article controller.
 * A text watcher and an item click listener each hold this fragment to reach its adapter and
 * controller.
 */
package com.torlalor.ui.baijia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.adapter.ArticleListAdapter;
import com.torlalor.ui.layout.FlowLayout;

import java.util.ArrayList;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticleSearchFragment extends BaseFragment {
    @ViewInject(R.id.hot_topic_fragment_title) TextView titleText;
    @ViewInject(R.id.article_result_list) ListView resultListView;
    @ViewInject(R.id.hot_search) FlowLayout hotSearchLayout;
    @ViewInject(R.id.search_article) EditText searchEditText;

    /**
     * Package-private because ArticleItemClickListener reads the tapped article from it by
     * position.
     */
    ArticleListAdapter articleAdapter;
    MainController navigator;
    Handler handler = new Handler();

    /**
     * Tapping the search icon hides the keyboard and pops this fragment, which leaves the search
     * screen.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.search_icon})
    private void onSearchClick(View v) {
        hideKeyboard(v);
        navigator.popFragment(null);
    }

    /**
     * Must run after view injection, since it dereferences searchEditText, hotSearchLayout and
     * resultListView.
     */
    public void initViews(View view) {
        navigator = ((TorlalorActivity) getActivity()).getController();
        searchEditText.addTextChangedListener(new ArticleSearchTextWatcher(this));
        ArrayList<ArticleEntity> arrayList = new ArrayList<ArticleEntity>();
        articleAdapter = new ArticleListAdapter(navigator, arrayList);
        // The adapter starts with an empty list. The article controller receives the adapter, tag
        // layout and list view, so it can update results without going through this fragment.
        navigator.articleController.commentAdapter = articleAdapter;
        navigator.articleController.tagLayout = hotSearchLayout;
        navigator.articleController.listView = resultListView;

        resultListView.setAdapter(articleAdapter);
        resultListView.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    /**
     * Public because the item click listener calls it with the tapped row. Any attached view
     * works, because only its window token is used.
     */
    public void hideKeyboard(View view) {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_fragment_search_article,
                container, false);
        view.setOnTouchListener(new ArticleSearchTouchListener(this));
        // Injection must come before initViews, which uses the injected views.
        x.view().inject(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
