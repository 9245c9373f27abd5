/*
 * Scrolls the invite list to the letter touched on the side bar, after hiding the keyboard.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class InviteFriendsLetterListener implements OnLetterChangedListener {
    /** Host class. */
    final InviteFriendsFragment fragment;

    /**
     * 构造函数。
     *
     * @param fragment 宿主Fragment
     */
    InviteFriendsLetterListener(final InviteFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String letter) {
        fragment.hideKeyboard();
        // Unmapped letters do nothing; a letter mapped to 7 puts row 7 at the top.
        if (fragment.adapter.letterPositions.get(letter) != null) {
            int position = fragment.adapter.letterPositions.get(letter);
            fragment.listView.smoothScrollToPositionFromTop(position,0);
        }
    }
}
