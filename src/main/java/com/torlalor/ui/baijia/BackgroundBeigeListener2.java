/*
 * Clicking stores a body-background script in the owner's tagKeys slot 1 and runs it in the
 * owner's WebView as a javascript: URL.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BackgroundBeigeListener2 implements View.OnClickListener {
    final BaijiaMarkFragment owner;


    BackgroundBeigeListener2(BaijiaMarkFragment owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // Slot 1 is also written by the gray and green listeners, so it holds whichever background
        // was clicked last.
        owner.tagKeys[1] = "javascript:$('body').css('background','#f1e5c9');";
        owner.webView.loadUrl(owner.tagKeys[1]);
    }
}
