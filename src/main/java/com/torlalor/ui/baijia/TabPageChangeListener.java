/*
 * Keeps the two tab headers in step with a ViewPager. Page 0 highlights the chat tab and any other
 * page highlights the liver tab. The highlighted tab shows its underline and a title in #018ce6,
 * while the other tab's title turns black.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.view.View;

class TabPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final LiveWatchFragment host;

    TabPageChangeListener(LiveWatchFragment host) {
        this.host = host;
    }

    /**
     * Restyles the tab headers for the page now shown.
     */
    @Override
    public void onPageSelected(int state) {
        // Any index other than 0 counts as the second tab, so a third page would still highlight
        // the liver header.
        if (state == 0) {
            host.chatDown.setVisibility(View.VISIBLE);
            host.chatTitle.setTextColor(Color.parseColor("#018ce6"));
            host.liverDown.setVisibility(View.INVISIBLE);
            host.liverTitle.setTextColor(Color.BLACK);
        } else {
            host.chatDown.setVisibility(View.INVISIBLE);
            host.chatTitle.setTextColor(Color.BLACK);
            host.liverDown.setVisibility(View.VISIBLE);
            host.liverTitle.setTextColor(Color.parseColor("#018ce6"));
        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
