/*
 * Consumes every touch on DeleteMembersFragment's root view by returning true, so touches on empty
 * areas do not fall through to views beneath it.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class DeleteMembersTouchListener implements View.OnTouchListener{
    final DeleteMembersFragment fragment;

    DeleteMembersTouchListener(DeleteMembersFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
