/*
 * Switches to the banzan tab: recolours the tab headers for index 1 and moves the main pager to
 * page 1.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class BanzanTabClickListener implements View.OnClickListener {
    final WorkplaceFragment2 owner;

    BanzanTabClickListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectTab(1);
        owner.mainPager.setCurrentItem(1);

    }
}
