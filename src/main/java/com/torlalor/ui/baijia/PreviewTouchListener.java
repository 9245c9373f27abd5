/*
 * Forwards every touch on the fragment's root view to its gestureDetector and returns whether the
 * detector consumed it; tap-to-focus is driven from there.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener
{
    final LivePublicFragment fragment;

    PreviewTouchListener(LivePublicFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
