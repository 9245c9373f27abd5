/*
 * Click handler that sets the page body background in the owner's web view to #f5f5f5 with a
 * jQuery call, and keeps that script in tagParts[1].
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BackgroundGrayListener implements View.OnClickListener {

    final BaijiaRecheckFragment owner;

    BackgroundGrayListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tagParts[1] = "javascript:$('body').css('background','#f5f5f5');";
        owner.webView.loadUrl(owner.tagParts[1]);
    }

}
