/*
 * Scrolls the group list to the section of the letter touched on the side bar.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class GroupListLetterListener implements OnLetterChangedListener {
    /** Host class. */
    final GroupListFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    GroupListLetterListener(final GroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        fragment.hideKeyboard();
        // Letters with no mapped section do nothing; if "B" maps to 12, row 12 is scrolled to the
        // top.
        if (fragment.adapter.sectionPositions.get(letter) != null) {
            int position = fragment.adapter.sectionPositions.get(letter);
            fragment.groupListView.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
