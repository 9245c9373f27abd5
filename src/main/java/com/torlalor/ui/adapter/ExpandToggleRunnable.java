/*
 * Shows the expand toggle only when the content text takes six or more lines; e.g. 5 lines hide it
 * with GONE and 6 lines make it visible.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.TextView;

class ExpandToggleRunnable implements Runnable {
    final CampusCircleAdapter owner;
    final TextView contentView;
    final TextView expandView;

    ExpandToggleRunnable(CampusCircleAdapter campusCircleAdapter, TextView contentView, TextView expandView) {
        this.owner = campusCircleAdapter;
        this.contentView = contentView;
        this.expandView = expandView;
    }

    @Override
    public void run() {
        // Must run after the content TextView has been laid out; before layout getLineCount()
        // returns 0 and the toggle would always be hidden.
        if (contentView.getLineCount() >= 6) {
            expandView.setVisibility(View.VISIBLE);
        } else {
            expandView.setVisibility(View.GONE);
        }
    }
}
