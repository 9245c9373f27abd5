package com.torlalor.ui.baijia;

import android.view.View;

//背景颜色为米色
class BackgroundBeigeClickListener implements View.OnClickListener {

    final BaijiaAuditFragment fragment;

    BackgroundBeigeClickListener(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stored in wximgActionCode[1], the background slot, separate from the font script. The page must
        // provide jQuery.
        fragment.wximgActionCode[1] = "javascript:$('body').css('background','#f1e5c9');";
        fragment.webView.loadUrl(fragment.wximgActionCode[1]);
    }
}
