/*
 * Switches to the live tab: recolours the headers for index 2 and moves the main pager to page 2.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class LiveTabClickListener implements View.OnClickListener {
    final WorkplaceFragment2 owner;

    LiveTabClickListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(2);
        owner.mainPager.setCurrentItem(2);
    }
}
