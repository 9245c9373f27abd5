/*
 * Returns true for every touch on TopicDetailFragment's root layout, so those touches are consumed
 * and go no further.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
    final TopicDetailFragment fragment;

    TopicTouchListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
