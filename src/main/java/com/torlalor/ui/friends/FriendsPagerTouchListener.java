/*
 * Consumes every touch on FriendsPagerFragment's root view by returning true, so touches on empty
 * areas do not fall through to views beneath it.
 */
package com.torlalor.ui.friends;

import android.view.MotionEvent;
import android.view.View;

class FriendsPagerTouchListener implements View.OnTouchListener{

    final FriendsPagerFragment fragment;

    FriendsPagerTouchListener(FriendsPagerFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
