package com.torlalor.ui.adapter;

import android.view.View;

/**
 * Click handler of a mention: opens the card of the user whose uid ("tag") it was built with.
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
        owner.host.userController.showPersonCard(tag);
    }
}
