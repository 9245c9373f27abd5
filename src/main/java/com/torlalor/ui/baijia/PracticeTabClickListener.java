/*
 * Switches to the practice tab: recolours the headers for index 0 and moves the main pager to page
 * 0.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class PracticeTabClickListener implements View.OnClickListener {
    final WorkplaceFragment2 owner;

    PracticeTabClickListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(0);
        owner.mainPager.setCurrentItem(0);

    }
}
