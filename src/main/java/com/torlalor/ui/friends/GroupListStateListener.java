/*
 * Handles offset callbacks for the loading state that GroupListFragment passes to showLoading;
 * every value, whether 0, 1, 2 or any other, is accepted and changes nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.layout.OffsetListener;

class GroupListStateListener implements OffsetListener {
    /** Host class. */
    final GroupListFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupListStateListener(final GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int foffset) {
        switch (foffset) {
            case 1:
                break;
            case 2:
                break;
            case 0:
                break;
        }
    }
}
