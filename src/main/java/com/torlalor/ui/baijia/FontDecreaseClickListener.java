/*
 * Click listener that shrinks the review text by 0.01 rem per click, keeps the line height 0.09
 * rem above the font size, and applies both through a jQuery script loaded into the fragment's
 * WebView.
 */
package com.torlalor.ui.baijia;

import android.view.View;

//减小字体
class FontDecreaseClickListener implements View.OnClickListener {

    final BaijiaAuditFragment fragment;

    FontDecreaseClickListener(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.textSizeRatios[0] = fragment.textSizeRatios[0] - 0.01f;
        // Example: a size of 0.30 becomes 0.29, giving a line height of about 0.38.
        fragment.textSizeRatios[1] = fragment.textSizeRatios[0] + 0.09f;
        // Overwrites the same wximgActionCode[0] font slot that the increase listener uses.
        fragment.wximgActionCode[0] = "javascript:$('.content-item').css('font-size','" + fragment.textSizeRatios[0] + "rem');$('.content-item').css('line-height','" + fragment.textSizeRatios[1] + "rem');";
        fragment.webView.loadUrl(fragment.wximgActionCode[0]);
    }

}
