/*
 * Click listener whose onClick does nothing, so a view can take clicks with no action.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final LiveWatchFragment host;

    NoOpClickListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

    }
}
