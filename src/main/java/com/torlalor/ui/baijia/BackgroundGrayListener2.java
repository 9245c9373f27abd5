/*
 * Clicking stores a body-background script in the owner's tagKeys slot 1 and runs it in the
 * owner's WebView as a javascript: URL.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BackgroundGrayListener2 implements View.OnClickListener {
    final BaijiaMarkFragment owner;


    BackgroundGrayListener2(BaijiaMarkFragment owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // This overwrites any background script that the beige or green listener left in slot 1.
        owner.tagKeys[1] = "javascript:$('body').css('background','#f5f5f5');";
        owner.webView.loadUrl(owner.tagKeys[1]);
    }
}
