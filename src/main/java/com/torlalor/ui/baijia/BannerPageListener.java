/*
 * Tracks the banner pager for WorkplaceFragment2. It sets the auto-scroll task's pause flag once
 * the user starts dragging, and keeps the header indicator dots in step with the selected page.
 */
package com.torlalor.ui.baijia;

class BannerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final WorkplaceFragment2 owner;

    BannerPageListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is ViewPager's dragging state; no other state touches the pause flag.
        if (state == 1) {
            owner.refreshTask.paused = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        // Positions at or past the adapter count are wrapped, e.g. count 3 and position 1000 gives
        // 1000 % 3 = 1; an empty adapter returns early so no division by zero happens.
        if (position > owner.bannerPager.getAdapter().getCount() - 1) {
            if (owner.bannerPager.getAdapter().getCount() == 0)
                return;
            else position = position % owner.bannerPager.getAdapter().getCount();
        }
        owner.highlightHeaderItem(position);

    }

}
