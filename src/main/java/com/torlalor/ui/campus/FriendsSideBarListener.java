/*
 * When the side bar letter changes, hides the keyboard and smooth-scrolls the friend list so that
 * letter's section is at the top. Letters with no entry in the adapter's sectionPositions only
 * hide the keyboard.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.OnLetterChangedListener;

class FriendsSideBarListener implements OnLetterChangedListener {
    final SelectFriendsFragment owner;

    FriendsSideBarListener(SelectFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLetterChanged(String letter) {
        owner.hideKeyboard();
        if (owner.friendsAdapter.sectionPositions.get(letter) != null) {
            int position = owner.friendsAdapter.sectionPositions.get(letter);
            owner.relationListView.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
