/*
 * Shows the person card for the dynamic's own author by passing its uid and user name to the
 * adapter's showPersonCard.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

class UserNameClickListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final CampusDynamicEntity dynamic;

    UserNameClickListener(CampusCircleAdapter campusCircleAdapter, CampusDynamicEntity dynamic) {
        this.owner = campusCircleAdapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        owner.showPersonCard(dynamic.getUid(), dynamic.getUserName());
    }
}
