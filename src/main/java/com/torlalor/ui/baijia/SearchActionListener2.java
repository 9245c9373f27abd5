/*
 * Runs a live room search with the field's current text when the keyboard's search action fires;
 * other editor actions are ignored.
 */
package com.torlalor.ui.baijia;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchActionListener2 implements TextView.OnEditorActionListener {
    final WorkplaceFragment2 owner;

    SearchActionListener2(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.host.contentController.requestLiveRooms(v.getText().toString());
        }
        // Returning false leaves the event unconsumed, so the editor still applies its default
        // handling for the action.
        return false;
    }
}
