/*
 * Runnable posted by NearbyFragment.onDataReceived; it parses the reply data as a JSON array of
 * LocationEntity and applies it to the adapter according to the fragment's loadMode.
 */
package com.torlalor.ui.find;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.LocationEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.util.CommonUtil;

import java.util.List;

import org.xutils.x;

/**
 * 这里执行UI线程中执行的东西
 */
class NearbyResultTask implements Runnable {	
       
	 /**
	  * 引用父容器
	  */
    final NearbyFragment fragment;
    final RequestResult result;
    
    /**
     * 构造函数
     * @param nearbyFragment
     * @param requestResult
     */
    NearbyResultTask(NearbyFragment nearbyFragment, RequestResult requestResult){
        fragment = nearbyFragment;
        result   = requestResult;
    }
    
	@Override
    public void run() {
          	
          // getData() is non-null here, because onDataReceived posts only non-null replies.
          List <LocationEntity> newslist = JSON.parseArray(result.getData().toString(), LocationEntity.class);
         
          switch (fragment.loadMode) {
		case NearbyFragment.MODE_REFRESH:
		     // A non-empty refresh replaces every row and removes the empty-list background; an
		     // empty one keeps the old rows and shows bg_kong again.
		     if(newslist.size()>0){
		    	 fragment.adapter.getItems().clear();
				 fragment.adapter.prependAll(newslist);
				 fragment.refreshLayout.setBackgroundResource(0);
		     }else{
		    	 fragment.refreshLayout.setBackgroundResource(R.drawable.bg_kong);
		     }
			 break;
          case NearbyFragment.MODE_LOAD_MORE:
        	  // An empty page leaves the rows as they are and shows a toast instead.
        	  if(newslist.size()>0){
  				 fragment.adapter.appendAll(newslist);
  			  }else{
				
				 CommonUtil.showToast( x.app().getApplicationContext(),fragment.getString(R.string.meiyougengduoshujule) );	
  			   }
			 break;
		
        
		 default:
			 break;
		 }
          
          // The loading panel is hidden only when rows arrived; an empty reply leaves it as it is.
          if(newslist.size()>0){
        	  fragment.appContext.hideLoading(1);
          }
          // Back to idle, so a later reply with no new refresh or load-more falls into the default
          // branch.
          fragment.loadMode = -1;
		  fragment.listView.loadComplete();// 加载更多取消
		  fragment.handler.removeCallbacks(this);// 取消线程
	}

	
}
