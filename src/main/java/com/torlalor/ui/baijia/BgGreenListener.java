/*
 * Stores a jQuery script that sets the page body background to #c7edcc as styleScripts[1], then
 * runs it in the fragment's WebView.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BgGreenListener implements View.OnClickListener {
			final BaijiaMarkFragment2 owner;
			BgGreenListener(BaijiaMarkFragment2 baijiaMarkFragment2) {
				owner=baijiaMarkFragment2;
			}
			@Override
			public void onClick(View v) {
				owner.styleScripts[1] = "javascript:$('body').css('background','#c7edcc');";
				owner.webView.loadUrl(owner.styleScripts[1]);
			}
		}
