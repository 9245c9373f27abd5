package com.torlalor.wxapi;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands a share to WeChat through the system's send intent: the title and the link as text. The
 * WeChat SDK is not part of the build, so the chat or moments choice (scene 0 or 1) is made in
 * WeChat itself. Without WeChat installed the system chooser opens.
 */
public class WxShareHelper {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Activity activity;

    private WxShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static WxShareHelper getInstance(Activity activity) {
        return new WxShareHelper(activity);
    }

    public void share(ShareContent content, int scene) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, content.getTitle() + "\n" + content.getURL());
        intent.setPackage(WECHAT_PACKAGE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setPackage(null);
            intent = Intent.createChooser(intent, content.getTitle());
        }
        activity.startActivity(intent);
    }
}
