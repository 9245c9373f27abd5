/*
 * Click listener that enlarges the review text by 0.01 rem per click, recomputes the line height
 * as font size plus 0.09 rem, and applies both through a script loaded into the fragment's
 * WebView.
 */
package com.torlalor.ui.baijia;

import android.view.View;

//增大字体
class FontIncreaseClickListener implements View.OnClickListener {

    final BaijiaAuditFragment fragment;

    FontIncreaseClickListener(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.textSizeRatios[0] = fragment.textSizeRatios[0] + 0.01f;
        // Example: 0.30 goes to 0.31 and the line height to about 0.40. Float sums may print extra
        // digits into the script.
        fragment.textSizeRatios[1] = fragment.textSizeRatios[0] + 0.09f;
        // Kept in wximgActionCode[0], the font slot. The page must provide jQuery and .content-item
        // elements.
        fragment.wximgActionCode[0] = "javascript:$('.content-item').css('font-size','" + fragment.textSizeRatios[0] + "rem');$('.content-item').css('line-height','" + fragment.textSizeRatios[1] + "rem');";
        fragment.webView.loadUrl(fragment.wximgActionCode[0]);
    }
}
