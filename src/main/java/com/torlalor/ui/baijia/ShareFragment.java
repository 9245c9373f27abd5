/*
 * Share sheet for one ShareContent passed in the "shareContent" argument. onCreateView dims the
 * background, registers for network updates and starts a background load of the share image into
 * shareBitmap. The QQ, WeChat moments and WeChat chat actions read that bitmap, share, and close
 * the sheet. The location action goes through ShareLocationCallback, which stores the coordinates
 * that onShareRecorded later forwards before closing the sheet on the handler.
 */
package com.torlalor.ui.baijia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.result.RequestResult;
import com.torlalor.wxapi.ShareContent;
import com.torlalor.wxapi.WxShareHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.xutils.x;
import org.xutils.view.annotation.Event;

import java.util.Observable;
import java.util.Observer;

/**
 * 分享到微信朋友圈，微信朋友，qq等等的fragment。
 *
 */
public class ShareFragment extends BaseFragment implements Observer {

    View rootView;
    ShareContent shareContent;
    MainController torlalor;
    /**
     * Created on the UI thread, so runnables posted from other threads, such as
     * ShareRecordedRunnable, run there.
     */
    Handler handler = new Handler();
    /**
     * Filled by ShareImageLoader on a worker thread; it stays null until that load finishes or if
     * the load fails.
     */
    Bitmap shareBitmap;

    /** 分享到qq*/
    @Event(type = View.OnClickListener.class, value = R.id.share_qq)
    private void onShareQqClick(View view) {
        Tencent mTencent = Tencent.createInstance("", x.app().getApplicationContext());
        IUiListener listener = new ShareResultListener(this);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareContent.getTitle());
        params.putString("summary", shareContent.getContent());
        // "&from=qq" is appended directly, so the URL is expected to already contain a query
        // string.
        params.putString("targetUrl", shareContent.getURL() + "&from=qq");
        params.putString("imageUrl", shareContent.getPicResource());
        mTencent.e(getActivity(), params, listener);
        // The sheet closes right after handing off to QQ; the result is reported by
        // ShareResultListener.
        torlalor.popFragment(null);
    }
    /**分享到微信朋友圈*/
    @Event(type = View.OnClickListener.class, value = R.id.share_moments)
    private void onShareMomentsClick(View view) {
        /** 设置微信分享到朋友圈的参数*/
        WxShareHelper wxShareHelper = WxShareHelper.getInstance(getActivity());
        // Attaches the bitmap only when the content has a picture. If the background load has not
        // finished, the bitmap set is null.
        if (shareContent.getPicResource() != null) {
            shareContent.setBitmap(shareBitmap);
        }
        wxShareHelper.share(shareContent, 1);  
        // The background alpha is put back to opaque before closing.
        rootView.getBackground().setAlpha(255);
        torlalor.popFragment(null);
    }
    /**分享到微信朋友*/
    @Event(type = View.OnClickListener.class, value = R.id.share_wechat)
    private void onShareWechatClick(View view) {
    	/** 设置微信发送到微信部分的对象*/
        WxShareHelper wxShareHelper = WxShareHelper.getInstance(getActivity());
        
        if (shareContent.getPicResource() != null) {
            shareContent.setBitmap(shareBitmap);
        }
        wxShareHelper.share(shareContent, 0);
        
        rootView.getBackground().setAlpha(255);
        torlalor.popFragment(null);
    }
    /**
     *  分享到短信等
     */
    @Event(type = View.OnClickListener.class, value = R.id.share_text)
    private void onShareTextClick(View view) {
        // Uses the launcher icon as the share image. Unlike the other actions, this one leaves the
        // sheet open.
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        torlalor.activityHelper.share(getActivity(),
                torlalor.activityHelper.createShare("", "d测试的法发阿德法地方地方 地方", bm, ""));
        rootView.getBackground().setAlpha(255);
    }
    /** 发送位置到学友圈*/
    double latitude;
    /**
     * Coordinates set by ShareLocationCallback and read by onShareRecorded.
     */
    double longitude;
    @Event(type = View.OnClickListener.class, value = R.id.share_location)
    private void onLocateClick(View view) {
        // The actual sending happens in ShareLocationCallback once a location result arrives.
        torlalor.requestLocation(new ShareLocationCallback(this));
    }
    /**
     * 取消操作栏目
     */
    @Event(type = View.OnClickListener.class, value = R.id.share_campus_cycle_cancel)
    private void onCloseClick(View view) {
        rootView.getBackground().setAlpha(255);
        torlalor.popFragment(null);
    }

    /**
     * Forwards the shared item with the stored coordinates, then closes the sheet on the UI thread
     * through the handler, because this may be called from a non-UI thread.
     */
    public void onShareRecorded(RequestResult requestResult) {
        torlalor.campusCircleController.forwardDynamic("", shareContent.getId(), latitude, longitude);
        handler.post(new ShareRecordedRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torlalor_share_campus_cycle, container, false);
        // Alpha 150 out of 255 makes the background partly see-through while the sheet is shown.
        rootView.getBackground().setAlpha(150);/**透明色*/
        x.view().inject(this, rootView);
        TorlalorActivity activity = (TorlalorActivity) getActivity();
        torlalor = ((TorlalorActivity) getActivity()).getController();
        /** 网络连接的观察者*/
        torlalor.addNetworkObserver(this);
        
        /** 拦截触摸事件*/
        rootView.setOnTouchListener(new ConsumeTouchListener4(this));
        shareContent = (ShareContent) getArguments().getSerializable("shareContent");
        
        loadShareImage();
        return rootView;
    }

    /**
     * 在后台线程加载分享图片
     * */
    public  void loadShareImage(){
        new Thread(new ShareImageLoader(this)).start();
    }
   
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Restored to opaque because drawables loaded from the same resource share state unless
        // mutated, so the dimming could otherwise carry over to other views.
        rootView.getBackground().setAlpha(255);
    }

    @Override
    public void update(Observable observable, Object data) {

    }
}
