/*
 * Scrolls FriendsPagerFragment's fans list to the section of the letter touched on its side bar,
 * after hiding the keyboard.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class FansLetterListener implements OnLetterChangedListener{

    final FriendsPagerFragment fragment;

    FansLetterListener(FriendsPagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        fragment.hideKeyboard();
        // A letter with no entry in sectionPositions leaves the list unmoved.
        if (fragment.fansAdapter.sectionPositions.get(s) != null) {
            int position = fragment.fansAdapter.sectionPositions.get(s);
            fragment.fansList.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
