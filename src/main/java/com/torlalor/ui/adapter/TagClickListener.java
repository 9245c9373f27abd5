package com.torlalor.ui.adapter;

import android.view.View;

/**
 * Click handler that opens the tag it was built with through the host's userController.
 */
class TagClickListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final String tag;

    TagClickListener(CampusCircleAdapter campusCircleAdapter, String tag) {
        this.owner = campusCircleAdapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        owner.host.userController.openTag(tag);
    }
}
