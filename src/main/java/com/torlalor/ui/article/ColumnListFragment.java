/*
 * Shows the current user's own column articles, with a popup for publishing or scanning, a link to
 * the subscription list and a network-status banner. onCreateView reuses the earlier view while
 * the weak reference still holds it, and otherwise inflates and initialises a new one. It then
 * registers as a network observer and sets the banner from the current status. initViews installs
 * an empty adapter, requests the first page and starts the loading prompt. That prompt's
 * DataLoadCallback appends the results and ends load-more through ColumnListHandler.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.adapter.ArticleListAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.ui.view.menu.PopupMenu;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 专辑文章列表
 */
public class ColumnListFragment extends BaseFragment implements Observer {


    @ViewInject(R.id.zhuanlan_list)
    public ListViewLoadMore articleList;
    /**
     * This is the banner that ShowLoadingRunnable and HideLoadingRunnable toggle.
     */
    @ViewInject(R.id.network_status)
    LinearLayout networkStatus;
    /**
     * Set in onCreateView before initViews, which depends on it.
     */
    MainController session = null;
    @ViewInject(R.id.friend_fragment_title)
    private TextView titleView;

    /**
     * Any message ends load-more. DataLoadCallback and LoadMoreListener both send message 0.
     */
    Handler handler = new ColumnListHandler(this);

    /**
     专辑列表数据载入的时候，显示网络状态
     @param loadResult
     */
    private void handleLoadResult(int loadResult) {
        // Status 1 hides the banner, and 2, 3 or 4 show it. Any other value leaves it unchanged.
        // Each change is posted to the handler rather than applied directly.
        if(loadResult == 1){
            handler.post(new HideLoadingRunnable(this));
        }
        if(loadResult == 4 || loadResult == 3
                || loadResult == 2){
            handler.post(new ShowLoadingRunnable(this));
        }
    }

    @ViewInject(R.id.zhuanlan_top)
    public SwipeRefreshLayout swipeRefresh;

    /**
     * 加载专栏api
     */
    final void loadArticles(){
        // Called for the first page and after each load-more request. The callback's offset code
        // selects append, no-more-data or timeout handling.
        session.showLoading(5000, "加载数据中", new DataLoadCallback(this));
    }

    @Event(type = View.OnClickListener.class, value = R.id.select_my_friends)
    private void onAddClick(View view){
        // Ids 0 and 1 are the values AddMenuListener switches on.
        PopupMenu popupMenu = new PopupMenu(getActivity());
        popupMenu.setListener(new AddMenuListener(this));
        popupMenu.addItem(0, R.string.fabuwenzhang).setIcon(
                getResources().getDrawable(R.drawable.news_popup_add));
        popupMenu.addItem(1,R.string.menu_item2).setIcon(
                getResources().getDrawable(R.drawable.news_popup_scan));
        // The popup is anchored to the add icon found inside the clicked view, so that icon must
        // be one of its descendants.
        popupMenu.showAt(view.findViewById(R.id.tianjia_article_img));
    }

    @Event(type = View.OnClickListener.class, value = R.id.new_message)
    private void onSubscribeClick(View view){
        FragmentManager fragmentManager = this.session.getActivity().getFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                R.anim.push_left_in, R.anim.push_right_out);
        // An existing subscription fragment is not added again, but a back-stack entry is still
        // pushed.
        SubscribeFragment personFragment = (SubscribeFragment) fragmentManager.findFragmentByTag("SubscribeFragment");
        if (personFragment == null) {
            personFragment = new SubscribeFragment();
            fragmentTransaction.add(R.id.fragment_parent, personFragment, "SubscribeFragment");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Event(type = View.OnClickListener.class, value = R.id.only_chat_mine)
    private void onMineClick(View view){
        session.popFragment(this);
    }

    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the add button's window token, so that view must be present in the activity.
        imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }

    ArticleListAdapter adapter;
    /**
     * The reference is weak, so the cached view can be reclaimed. When it is, onCreateView
     * rebuilds it, including a new first-page request.
     */
    private WeakReference<View> headerView;

    public void initViews(View view) {
        titleView.setText("我的专栏");
        //禁用下拉刷新
        swipeRefresh.setEnabled(false);
        List<ArticleEntity> articleEntities = new ArrayList<ArticleEntity>();
        adapter = new ArticleListAdapter(session, articleEntities);
        articleList.setAdapter(adapter);
        // -1L and 10 request the first page. The user id is passed as a string.
        session.articleController.requestArticlesByKeyword(-1L, 10, "" + session.getCurrentUserId());

        //设置专栏背景
        swipeRefresh.setBackgroundResource(R.drawable.bg_kong);

        // Shows the loading prompt; its callback appends the fetched articles.
        loadArticles();

        articleList.setOnLoadingListener(new LoadMoreListener(this));
        articleList.setOnItemClickListener(new ArticleItemClickListener(this));
        swipeRefresh.setBackgroundResource(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        session = ((TorlalorActivity) getActivity()).getController();

        // The view is rebuilt only when none was cached or the cached one has been collected.
        if (headerView == null || headerView.get() == null) {
            View header = inflater.inflate(R.layout.layout_torlalor_zhuanlan, container, false);
            x.view().inject(this, header);
            initViews(header);
            headerView = new WeakReference<>(header);
        } else {
            // A reused view may still belong to its old container. It is detached first, because
            // adding a view that already has a parent throws.
            ViewGroup group = (ViewGroup) headerView.get().getParent();
            if (group != null) {
                group.removeView(headerView.get());
            }
        }
        // Registration happens on every view creation. update below has no body, so the banner is
        // set only from the status read here.
        session.addNetworkObserver(this);
        int loadResult = session.getNetworkStatus();
        handleLoadResult(loadResult);
        return headerView.get();
    }

    @Override
    public void update(Observable observable, Object data) {
    }

}
