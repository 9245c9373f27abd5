/*
 * Shows the column article list with pull-to-refresh, paging and a network status bar. initView
 * builds the adapter with one header row, hands the adapter and the refresh layout to the article
 * controller, shows local articles and then asks for a refresh. The inflated view is kept through
 * a weak reference, so coming back to this fragment reuses it while it is still reachable. Each
 * onCreateView also registers the fragment as a network observer and sets the status bar from the
 * current network status.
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

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.ZhuanlanDB;
import com.torlalor.entity.ArticleEntity;
import com.torlalor.ui.adapter.ArticleListAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZhuanlanListFragment extends BaseFragment implements Observer {
    @ViewInject(R.id.zhuanlan_top)
    public SwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.zhuanlan_list)
    public ListViewLoadMore listView;
    @ViewInject(R.id.network_status)
    LinearLayout networkStatus;
    ArticleListAdapter adapter;
    /**
     * The reference is weak, so the cached view can be collected once nothing else holds it;
     * onCreateView then inflates and initializes the view again.
     */
    private WeakReference<View> cachedView;
    MainController activity = null;
    /**
     * Bound to the looper of the thread that constructs the fragment; status changes and the
     * load-more stop task are posted through it.
     */
    Handler handler = new Handler();
    @Event(value = R.id.action_subscribe_button, type = View.OnClickListener.class)
    private void onSubscribeClick(View view) {
        FragmentManager fm = activity.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        SubscribeFragment subscribeFragment = (SubscribeFragment) fm.findFragmentByTag("SubscribeFragment");
        if (subscribeFragment == null) {
            subscribeFragment = new SubscribeFragment();
            fragmentTransaction.add(R.id.fragment_parent, subscribeFragment, "SubscribeFragment");
        }
        // Unlike the item listeners, this records a back-stack entry even when the tagged fragment
        // already exists and no add happens.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Event(value = R.id.action_publish_button, type = View.OnClickListener.class)
    private void onPublishClick(View view) {
        FragmentManager fm = activity.getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        ArticlePublishFragment publishFragment = (ArticlePublishFragment) fm.findFragmentByTag("ArticleFabuFragment");
        if (publishFragment == null) {
            publishFragment = new ArticlePublishFragment();
            fragmentTransaction.add(R.id.fragment_parent, publishFragment, "ArticleFabuFragment");
        }
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }
    public ZhuanlanListFragment() {/*必须有一个无参的构造函数*/ }
    @Event(value = R.id.article_list_back, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        this.activity.popFragment(this);
    }

    public void hideKeyboard() {
        InputMethodManager imManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imManager.hideSoftInputFromWindow(this.getActivity().findViewById(R.id.select_my_friends).getWindowToken(), 0);
    }
    public void initView(View view) {
        activity.articleController.refreshLayout=this.refreshLayout;
        List<ArticleEntity> list=new ArrayList<>();
        // the header row (id -1) with the search box and the notices bar, kept by adapter.clear()
        ArticleEntity header = new ArticleEntity();
        header.setId(-1L);
        list.add(header);
        this.adapter=new ArticleListAdapter(this.activity, list);
        this.listView.setAdapter(this.adapter);
        activity.articleController.articleAdapter=this.adapter;
        activity.articleController.showLocalArticles(activity.articleController.pageSize, -1);
        // bg_kong stays as the background only when the one-row query below finds nothing; any
        // result clears it.
        refreshLayout.setBackgroundResource(R.drawable.bg_kong);
        ZhuanlanDB db=new ZhuanlanDB();
        this.listView.setOnLoadingListener(new ZhuanlanLoadMoreListener(this,db));
        this.refreshLayout.setOnRefreshListener(new ZhuanlanRefreshListener(this));
        this.listView.setOnItemClickListener(new ZhuanlanItemClickListener(this));
        List<ArticleEntity> entList=db.selectArticleList(0,1);
        if(entList!=null&&entList.size()>0) {
            this.refreshLayout.setBackgroundResource(0);
        }
        // The refresh request comes last, after the adapter, the refresh layout and the listeners
        // are in place.
        this.activity.articleController.refreshArticles();
    }

    /**
     * 缓存创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        activity = ((TorlalorActivity) getActivity()).getController();
        // A cached view that is still reachable is reused; injection and initView run only on a
        // fresh inflate.
        View rootView = this.cachedView == null ? null : this.cachedView.get();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_torlalor_zhuanlan, container, false);
            x.view().inject(this, rootView);
            initView(rootView);
            //将视图添加的缓存
            this.cachedView = new WeakReference<View>(rootView);
        } else {
            // A reused view can still be attached to the container from an earlier creation. A
            // view may have only one parent, and adding it again would throw
            // IllegalStateException, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // This runs on every creation, including reuse, so the status bar shows the network status
        // at the time the view appears.
        activity.addNetworkObserver(this);
        updateNetworkStatus(activity.getNetworkStatus());
        return rootView;
    }

    @Override
    public void update(Observable observable, Object data) {
    }
    //根据网络状态隐藏或显示提示条
    private void updateNetworkStatus(int networkStatus) {
        // Status 1 hides the bar and 2, 3 or 4 show it; any other value leaves the bar as it is.
        // The change is posted to the handler, so it runs after the current message finishes.
        if (networkStatus == 1) {
            handler.post(new HideNetworkStatusTask(this));
        }
        if (networkStatus == 4 ||
                networkStatus == 3 ||
                networkStatus == 2) {
            handler.post(new ShowNetworkStatusTask(this));
        }
    }
}
