/*
 * Scrolls CreateGroupFragment's friend list to the first row of the letter touched on the side
 * bar, hiding the keyboard first.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class CreateGroupLetterListener implements OnLetterChangedListener{

    final CreateGroupFragment fragment;

    CreateGroupLetterListener(CreateGroupFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(String s) {
        fragment.hideKeyboard();
        // A letter with no section in the adapter's map gives null and leaves the list where it
        // is.
        if (fragment.friendsAdapter.sectionPositions.get(s) != null) {
            int position = fragment.friendsAdapter.sectionPositions.get(s);
            fragment.listView.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
