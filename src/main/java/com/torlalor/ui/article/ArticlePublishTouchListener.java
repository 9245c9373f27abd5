/*
 * Touch listener that returns true for every event, so each touch stops at the view it is set on
 * and does not reach views behind it.
 */
package com.torlalor.ui.article;

import android.view.MotionEvent;
import android.view.View;

class ArticlePublishTouchListener implements View.OnTouchListener {

    final ArticlePublishFragment fragment;
    ArticlePublishTouchListener(ArticlePublishFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
