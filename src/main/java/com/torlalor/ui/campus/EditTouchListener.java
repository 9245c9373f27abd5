/*
 * Switches the window back to resize mode when the comment box is touched, and returns false so
 * the box still gets focus and shows its cursor.
 */
package com.torlalor.ui.campus;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class EditTouchListener implements View.OnTouchListener {
    final CampusDynamicDetailFragment host;

    EditTouchListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        host.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return false;
    }

}
