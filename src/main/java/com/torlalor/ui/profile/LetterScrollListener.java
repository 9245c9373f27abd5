/*
 * Scrolls the friends list to the first row of the letter touched on the side bar, after hiding
 * the keyboard. Letters with no recorded section position are ignored.
 */
package com.torlalor.ui.profile;

import com.torlalor.ui.view.OnLetterChangedListener;

class LetterScrollListener implements OnLetterChangedListener {
    final private FriendsFragment fragment;

    LetterScrollListener(FriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        //隐藏键盘
        fragment.hideKeyboard();
        // The null check skips letters that have no entry in sectionPositions.
        if (fragment.adapter.sectionPositions.get(s) != null) {
            int position = fragment.adapter.sectionPositions.get(s);
            fragment.friendsList.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
