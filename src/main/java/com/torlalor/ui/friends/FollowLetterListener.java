/*
 * Scrolls FriendsPagerFragment's follow list to the section of the letter touched on its side bar,
 * after hiding the keyboard.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class FollowLetterListener implements OnLetterChangedListener{

    final FriendsPagerFragment fragment;

    FollowLetterListener(FriendsPagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        fragment.hideKeyboard();
        // A letter with no entry in sectionPositions leaves the list unmoved.
        if (fragment.followAdapter.sectionPositions.get(s) != null) {
            int position = fragment.followAdapter.sectionPositions.get(s);
            fragment.followList.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
