/*
 * Stores a jQuery script that sets the page body background to #f5f5f5 as styleScripts[1], then
 * runs it in the fragment's WebView.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BgGrayListener implements View.OnClickListener {
			final BaijiaMarkFragment2 owner;
			BgGrayListener(BaijiaMarkFragment2 baijiaMarkFragment2) {
				owner=baijiaMarkFragment2;
			}
			@Override
			public void onClick(View v) {
				owner.styleScripts[1] = "javascript:$('body').css('background','#f5f5f5');";
				owner.webView.loadUrl(owner.styleScripts[1]);
			}
		}
