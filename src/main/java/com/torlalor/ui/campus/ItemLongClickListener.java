/*
 * Handles long presses on feed rows by returning true, which marks the event consumed, so no click
 * follows and no other action runs.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final CampusCircleFragment3 fragment;

    ItemLongClickListener(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> arg0, final View arg1, int arg2, final long arg3) {
        return true;
    }
}
