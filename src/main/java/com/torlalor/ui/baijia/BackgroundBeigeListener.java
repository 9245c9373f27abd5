/*
 * Click handler that sets the page body background in the owner's web view to #f1e5c9 with a
 * jQuery call, and keeps that script in tagParts[1].
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BackgroundBeigeListener implements View.OnClickListener {

    final BaijiaRecheckFragment owner;

    BackgroundBeigeListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tagParts[1] = "javascript:$('body').css('background','#f1e5c9');";
        owner.webView.loadUrl(owner.tagParts[1]);
    }

}
