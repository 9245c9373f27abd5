package com.torlalor.ui.baijia;

import android.view.View;

//背景颜色为绿色
class BackgroundGreenClickListener implements View.OnClickListener {

    final BaijiaAuditFragment fragment;

    BackgroundGreenClickListener(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Replaces the beige script in wximgActionCode[1], so the last chosen background is the one kept.
        fragment.wximgActionCode[1] = "javascript:$('body').css('background','#c7edcc');";
        fragment.webView.loadUrl(fragment.wximgActionCode[1]);
    }
}
