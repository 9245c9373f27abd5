/*
 * Consumes every touch on the view it is set on by returning true, so touches do not pass to views
 * beneath it.
 */
package com.torlalor.ui.article;

import android.view.MotionEvent;
import android.view.View;

class EmptyTouchListener implements View.OnTouchListener{

    final ColumnArticleFragment fragment;

    EmptyTouchListener(ColumnArticleFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return true;
    }
}
