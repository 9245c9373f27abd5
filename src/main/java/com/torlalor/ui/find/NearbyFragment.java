/*
 * Shows a pull-to-refresh, load-more list of nearby entries and drives its loading through helper
 * classes in this package that read and write its package-private fields. Creating the view
 * injects the views, builds an empty LocationAdapter and starts locating. A located fix sends a
 * request through MainController, and onDataReceived posts each non-null reply to the fragment's
 * Handler as a NearbyResultTask. The shared loadMode field tells that task whether to replace or
 * append rows.
 */
package com.torlalor.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.LocationEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.LocationAdapter;
import com.torlalor.ui.baijia.BaseFragment;
import com.torlalor.ui.view.ListViewLoadMore;
import com.torlalor.ui.view.LoginPromptDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *  附近正在活动
 */
public class NearbyFragment extends BaseFragment implements Observer {

	/**
	  * 视图绑定
	  */
	@ViewInject(R.id.nearby_list_top)
	SwipeRefreshLayout refreshLayout;
	
	@ViewInject(R.id.nearby_list)
	ListViewLoadMore listView;
	/**
	 *  列表数据适配
	 */
	LocationAdapter adapter   = null;
	
	
	/**
	 * loadMode is also set and tested as these in NearbyRefreshListener, NearbyLoadingListener
	 * and NearbyResultTask.
	 */
	static final int MODE_REFRESH = 1;
	static final int MODE_LOAD_MORE = 2;
	
	/**
	 * -1 is the idle value; NearbyResultTask resets to it after each reply, and a reply arriving
	 * in this mode changes no rows.
	 */
	int loadMode = -1;
	/**
	 * Set true in initView and cleared by the first located fix in NearbyLocationCallback.
	 */
	boolean firstLoad = false;
	
	/**
	 * 公共数据
	 */
	MainController appContext = null;
	
	/**
	 * 异步执行
	 */
	Handler        handler    = new Handler();
	/**
	 * Set by startLocating and cleared by NearbyLocationCallback on every call, so only the first
	 * location callback after a start sends a request or shows the permission toast.
	 */
	boolean           locationPending = false;
	
	/**
	 * 未登录时提示登录，否则显示加载面板并开始定位
	 */
	final void startLocating(){
		
		// Set even when the login prompt is shown instead, so the flag stays true until some
		// location callback arrives.
		this.locationPending = true;
		
		if(!appContext.isAuthenticated()){
			LoginPromptDialog loginDialog = new LoginPromptDialog(appContext.getActivity());
			loginDialog.show();
		}else{
			
			appContext.showLoading(5000, "加载信息中...", new NearbyLoadCallback(this));
			
			/*
			 * 打开地理位置定位
			 */
			NearbyLocationCallback locationCallback = new NearbyLocationCallback(this);
			appContext.requestLocation(locationCallback);
		}
	}
	
	
	
	/**
	  * 窗体事件绑定
	  * @param view
	  */
	@Event(value = {R.id.right_icon},type=View.OnClickListener.class)
	private void onNearbyClick(View view){
	  appContext.popFragment(this);
	}
	/**
	  * 屏蔽点击事件
	  * @param view
	  */
	@Event(value = {R.id.layout_kong_bg},type=View.OnClickListener.class)
	private void onEmptyClick(View view){}
	
	
	/**
	 * 列表初始数据加载
	 * @param view 
	 */
	public void initView(View view){
		appContext.setActivityListFragment(this);
		refreshLayout.setBackgroundResource(R.drawable.bg_kong);
		refreshLayout.setOnRefreshListener(new NearbyRefreshListener(this));
		List <LocationEntity> list = new ArrayList<LocationEntity>();
		adapter = new LocationAdapter(appContext, list, R.layout.item_torlalor_nearby_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NearbyItemClickListener(this));
		listView.setOnLoadingListener(new NearbyLoadingListener(this));
		
		// Locating starts first, and the initial load is then marked as a refresh, so that reply
		// replaces the adapter's empty list.
		startLocating();
		
		loadMode = MODE_REFRESH;
		firstLoad = true;
	}
	
	
	/**
	 * 请求附近正在活动列表
	 */
	public void requestNearby(RequestResult result) {
		
		// Sends request 227 with the current time and user id; the "0" sits where
		// NearbyLoadingListener passes adapter.getCount().
		appContext.sendRequest(227,
				 5, new Date().getTime(), 
				 String.valueOf(appContext.getCurrentUserId()), "0", "15");
		
	}
	
	public void onDataReceived(RequestResult result) {
		if (result.getData() != null) {
			// Replies with null data are dropped, leaving loadMode and the load-more footer as
			// they were; other replies are applied later through the handler.
			handler.post(new NearbyResultTask(this, result));
		}
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// appContext must be set before initView, which calls setActivityListFragment and
		// startLocating on it.
		appContext = ((TorlalorActivity)getActivity()).getController();
		View mRootView = inflater.inflate(R.layout.layout_torlalor_fragment_nearby_activity, container,false);
		x.view().inject(this, mRootView);
		initView(mRootView);
		return mRootView;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the registration made in initView.
		appContext.setActivityListFragment(null);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void update(Observable observable, Object data) {
    }

}
