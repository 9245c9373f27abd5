/*
 * Handler that moves the find page's banner pager forward one page for each scrollWhat message,
 * wrapping back to the first page.
 */
package com.torlalor.ui.find;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final FindFragment fragment;
    AutoScrollHandler(FindFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
		try {
			if (msg.what == FindFragment.scrollWhat) {

				// With 4 pages, page 3 gives (3 + 1) % 4 = 0, a jump back made without animation;
				// with an empty adapter the modulo throws, and the catch swallows it.
				int position = (fragment.viewPager.getCurrentItem() + 1)
						% fragment.pagerAdapter.getCount();

				if (position == 0) {
					fragment.viewPager.setCurrentItem(position, false);
				} else {
					fragment.viewPager.setCurrentItem(position);
				}

			}
		} catch (Exception e) {

		}

	}
}
