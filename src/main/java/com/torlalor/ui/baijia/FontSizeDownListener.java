/*
 * Shrinks the article text in the owner's web view by 0.01rem per click, and applies the change
 * through a jQuery script kept in tagParts[0].
 */
package com.torlalor.ui.baijia;

import android.view.View;

class FontSizeDownListener implements View.OnClickListener {

    final BaijiaRecheckFragment owner;

    FontSizeDownListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.ratios[0] = owner.ratios[0] - 0.01f;
        // Line height stays 0.09 above the font size: 0.18 becomes 0.17 with a line height of
        // 0.26. No lower limit is applied.
        owner.ratios[1] = owner.ratios[0] + 0.09f;
        owner.tagParts[0] = "javascript:$('.content-item').css('font-size','" + owner.ratios[0] + "rem');$('.content-item').css('line-height','" + owner.ratios[1] + "rem');";
        owner.webView.loadUrl(owner.tagParts[0]);

    }
}
