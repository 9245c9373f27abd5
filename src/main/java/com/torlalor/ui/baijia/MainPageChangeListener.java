/*
 * Keeps the tab header in step with swipes on the main pager, and reloads the live rooms each time
 * page 2 is selected.
 */
package com.torlalor.ui.baijia;

class MainPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final WorkplaceFragment2 owner;

    MainPageChangeListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectTab(position);
        // Page 2 is the live room list, the third view that initViews adds to the pager.
        if (position == 2)
            owner.host.contentController.requestLiveRooms();
    }
}
