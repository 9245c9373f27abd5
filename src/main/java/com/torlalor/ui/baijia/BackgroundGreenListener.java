/*
 * Click handler that sets the page body background in the owner's web view to #c7edcc with a
 * jQuery call, and keeps that script in tagParts[1].
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BackgroundGreenListener implements View.OnClickListener {

    final BaijiaRecheckFragment owner;

    BackgroundGreenListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.tagParts[1] = "javascript:$('body').css('background','#c7edcc');";
        owner.webView.loadUrl(owner.tagParts[1]);
    }

}
