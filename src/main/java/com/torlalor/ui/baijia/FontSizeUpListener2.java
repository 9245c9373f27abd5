/*
 * Enlarges the article text by 0.01 rem and keeps the line height 0.09 rem above it, e.g.
 * 0.18/0.27 becomes about 0.19/0.28, then stores and runs the script as styleScripts[0].
 */
package com.torlalor.ui.baijia;

import android.view.View;

class FontSizeUpListener2 implements View.OnClickListener {
			final BaijiaMarkFragment2 owner;
			FontSizeUpListener2(BaijiaMarkFragment2 baijiaMarkFragment2) {
				owner=baijiaMarkFragment2;
			}

			@Override
			public void onClick(View v) {
				owner.fontSizes[0]+=0.01f;
				owner.fontSizes[1]=owner.fontSizes[0]+0.09f;
				owner.styleScripts[0] = "javascript:$('.content-item').css('font-size','"+owner.fontSizes[0]+"rem');"
						+ "$('.content-item').css('line-height','" + owner.fontSizes[1] + "rem');";
				owner.webView.loadUrl(owner.styleScripts[0]);
			}
		}
