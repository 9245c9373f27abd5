/*
 * Touch listener that returns true for every event, so each touch stops at the view it is set on
 * and does not reach views behind it.
 */
package com.torlalor.ui.article;

import android.view.MotionEvent;
import android.view.View;

class PersonArticleTouchListener implements View.OnTouchListener {

    final PersonArticleFragment fragment;
    PersonArticleTouchListener(PersonArticleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
