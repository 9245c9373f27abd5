/*
 * Scrolls the owning fragment's contact list so a section's first row sits at the top when the
 * index bar reports a letter, hiding the keyboard first.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.view.OnLetterChangedListener;

class ContactIndexListener implements OnLetterChangedListener {
    final SelectFriendsFragment owner;

    ContactIndexListener(SelectFriendsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLetterChanged(String letter) {
        owner.hideKeyboard();
        // Letters with no entry in the adapter's section map are ignored, so the list stays where
        // it is.
        if(owner.adapter.sectionPositions.get(letter)!=null) {
            int position = owner.adapter.sectionPositions.get(letter);
            owner.listView.smoothScrollToPositionFromTop(position, 0);
        }
    }
}
