/*
 * Shrinks the text of every .content-item element in the owner's WebView by 0.01rem per click,
 * keeping the line height 0.09rem above the font size.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class FontDecreaseListener implements View.OnClickListener {
    final BaijiaMarkFragment owner;


    FontDecreaseListener(BaijiaMarkFragment owner){
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // Both values live in the owner's shared fontSizes array, so increase and decrease clicks
        // accumulate on the same numbers.
        owner.fontSizes[0] = owner.fontSizes[0] - 0.01f;// div 字体
        // For example, a size of 0.30 becomes 0.29 with a line height of 0.38.
        owner.fontSizes[1] = owner.fontSizes[0] + 0.09f;// div 行距
        // The script is kept in tagKeys slot 0 as well as run immediately.
        owner.tagKeys[0] = "javascript:$('.content-item').css('font-size','" + owner.fontSizes[0] + "rem');$('.content-item').css('line-height','" + owner.fontSizes[1] + "rem');";
        owner.webView.loadUrl(owner.tagKeys[0]);
    }
}
