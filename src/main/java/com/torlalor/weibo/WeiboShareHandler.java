/*
 * Builds Weibo share payloads and sends them. Factory methods fill an SDK object with a fresh
 * t.a() value, title, description, Bitmap, target and tag; sendRequest wraps one object in a
 * message and a request and passes it to sendMultiMessage, which takes the TYPE_API route or the
 * TYPE_WEB route carrying a stored token. The route is fixed when the constructor reads shareType
 * from the launching intent, so the handler has to be built before anything is sent. Results
 * return through the overridden a(response), which shows a toast.
 */
package com.torlalor.weibo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.constant.AppConfig;
import com.sina.weibo.sdk.api.a_2;
import com.sina.weibo.sdk.api.f;
import com.sina.weibo.sdk.api.j;
import com.sina.weibo.sdk.api.l;
import com.sina.weibo.sdk.api.n;
import com.sina.weibo.sdk.api.p;
import com.sina.weibo.sdk.api.s;
import com.sina.weibo.sdk.api.share.h;
import com.sina.weibo.sdk.api.share.i;
import com.sina.weibo.sdk.api.share.v;
import com.sina.weibo.sdk.utils.k;
import com.sina.weibo.sdk.utils.t;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WeiboShareHandler  implements h {

    public static final String EXTRA_SHARE_TYPE = "key_share_type";
    public static final int TYPE_API = 1;
    public static final int TYPE_WEB = 2;
    private i shareApi = null;
    /**
     * Defaults to TYPE_API, and the constructor overwrites it with the intent extra
     * EXTRA_SHARE_TYPE, again falling back to TYPE_API when the extra is absent.
     */
    private int shareType = TYPE_API;
    public WeiboShareHandler(Activity activity){
        shareType = activity.getIntent().getIntExtra(EXTRA_SHARE_TYPE, TYPE_API);
        shareApi = v.a(activity, AppConfig.WECHAT_APP_SECRET);
        shareApi.d();
        shareApi.a(activity.getIntent(), this);
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private f createImageObject(Bitmap mBitmap) {
        f imageObject = new f();
        imageObject.b(mBitmap);
        return imageObject;
    }

    /**
     * 创建多媒体消息对象。
     *
     * @return 多媒体消息对象。
     */
    private com.sina.weibo.sdk.api.h createMediaObject(String title, String desc, Bitmap mBitmap, String target, String tag) {
        com.sina.weibo.sdk.api.h mediaObject = new com.sina.weibo.sdk.api.h();
        mediaObject.k_2 = t.a();
        mediaObject.l = title;
        mediaObject.m = desc;

        // 设置 Bitmap 类型的图片
        mediaObject.a(mBitmap);
        mediaObject.i = target;
        mediaObject.r = "www.weibo.com";
        mediaObject.s = "www.weibo.com";
        mediaObject.t = 10;
        mediaObject.p = tag;
        return mediaObject;
    }


    /**
     * Resolves through x.app(), the application registered with xUtils, so it works without an
     * Activity but only after xUtils has been initialized.
     */
    private String getResourceString(int res) {
        return org.xutils.x.app().getResources().getString(res);
    }

    /**
     * 创建音乐消息对象。
     *
     * @return 音乐消息对象。
     */
    private l createMusicObject(String title , String desc, Bitmap mBitmap, String target, String tag) {
        l musicObject = new l();
        musicObject.k_2 = t.a();
        musicObject.l = title;
        musicObject.m = desc;
        // The stream exists only to compress the bitmap as JPEG at quality 85 and print the
        // resulting byte count; those bytes are not attached to the message, which receives the
        // original Bitmap below.
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            System.out.println("kkkkkkk    size  " + out.toByteArray().length);
        }catch (Exception e){
            e.printStackTrace();
            k.c("Weibo.BaseMediaObject", "put thumb failed");
        }finally {
            if (out != null){
                try {
                    out.close();//关闭输出流
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 设置 Bitmap 类型的图片
        musicObject.a(mBitmap);
        musicObject.i = target;
        musicObject.r = "www.weibo.com";
        musicObject.s = "www.weibo.com";
        musicObject.t = 10;
        musicObject.p = tag;
        return musicObject;
    }

    /**
     * 创建视频消息对象。
     *
     * @return 视频消息对象。
     */
    private n createVideoObject(String title,String content, Bitmap mBitmap, String target, String tag) {
        n videoObject = new n();
        videoObject.k_2 = t.a();
        videoObject.l = title;
        videoObject.m = content;
        // 设置 Bitmap 类型的图片到视频对象里
        videoObject.a(mBitmap);
        videoObject.i =target;
        videoObject.r = "www.weibo.com";
        videoObject.s = "www.weibo.com";
        videoObject.t = 10;
        videoObject.p = tag;
        return videoObject;
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    public j createTextObject(String tag) {
        j textObject = new j();
        textObject.o = tag;
        return textObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    public p createWebpageObject(String title, String desc, Bitmap mBitmap, String target) {

        p mediaObject = new p();
        mediaObject.k_2 = t.a();
        mediaObject.l = title;
        mediaObject.m = desc;
        // 设置 Bitmap 类型的图片
        mediaObject.a(mBitmap);
        mediaObject.i = target;
        // Unlike the other media builders this one takes no tag and always stores this fixed text.
        mediaObject.p = "Webpage 默认文案";
        return mediaObject;
    }

    public void sendRequest(Activity ctx, a_2 mediaObject) {
        s mMultiMessage = new s();
        mMultiMessage.c = mediaObject;
        com.sina.weibo.sdk.api.share.p request = new com.sina.weibo.sdk.api.share.p();
        // Stamped with the current time in milliseconds, so requests built in different
        // milliseconds carry different values.
        request.a = String.valueOf(System.currentTimeMillis());
        request.c = mMultiMessage;
        // If shareType is neither TYPE_API nor TYPE_WEB, nothing is sent and no message is shown;
        // with TYPE_API, when shareApi.b() returns false the not-supported hint is shown instead
        // of sending.
        if (shareType == TYPE_API) {
            if (shareApi.b()) {
                if (shareApi.c() >= 10351)
                {
                    sendMultiMessage(ctx, request);
                } else {
                    sendMultiMessage(ctx, request);
                }
            } else {
                Toast.makeText(ctx, R.string.weibosdk_demo_not_support_api_hint, Toast.LENGTH_SHORT).show();
            }
        } else if (shareType == TYPE_WEB) {
            sendMultiMessage(ctx, request);
        }
    }

    public void sendMultiMessage(Activity ctx, com.sina.weibo.sdk.api.share.p request) {
        if (shareType == TYPE_API) {
            shareApi.a(ctx, request);
        } else if (shareType == TYPE_WEB) {
            com.sina.weibo.sdk.a.a_2 authInfo = new com.sina.weibo.sdk.a.a_2(ctx, AppConfig.WECHAT_APP_SECRET, "http://www.sina.com", AppConfig.WEIBO_SCOPES);
            com.sina.weibo.sdk.a.b accessToken = WeiboTokenStore.readAccessToken(ctx.getApplicationContext());
            // With no stored token object an empty string is passed; WeiboAuthCallback, created
            // anew on each call, saves any token the SDK returns through its Bundle callback.
            String token = "";
            if (null != accessToken) {
                token = accessToken.d();
            }
            shareApi.a(ctx, request, authInfo, token, new WeiboAuthCallback(this,ctx));

        }
    }



    @Override
    public void a(com.sina.weibo.sdk.api.share.c response) {
        // A null response is ignored. Status 0, 1 and 2 select the toasts whose resources are
        // named success, canceled and failed, the last with response.c appended; any other status
        // shows nothing. Toasts use x.app(), so they do not depend on the sending Activity.
        if (response != null) {
            switch (response.b) {
                case 0:
                    Toast.makeText(org.xutils.x.app(), R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(org.xutils.x.app(), R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(org.xutils.x.app(), getResourceString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + response.c, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }



}
