package com.torlalor.ui.baijia;

import android.view.View;

/**
 * Turns the detail page background light grey by running script in the owner's WebView.
 */
class DetailBackgroundListener implements View.OnClickListener {
    final BaijiaAuditFragment owner;

    DetailBackgroundListener(BaijiaAuditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The script is stored in wximgActionCode[1] before it is loaded.
        owner.wximgActionCode[1] = "javascript:$('body').css('background','#f5f5f5');";
        owner.webView.loadUrl(owner.wximgActionCode[1]);
    }
}
