/*
 * Shows the person card for the author of the dynamic's original dynamic, using that original's
 * uid and user name rather than those of the dynamic itself, which UserNameClickListener uses.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

class OriginalUserClickListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final CampusDynamicEntity dynamic;

    OriginalUserClickListener(CampusCircleAdapter campusCircleAdapter, CampusDynamicEntity dynamic) {
        this.owner = campusCircleAdapter;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        owner.showPersonCard(dynamic.getOriginalDynamic().getUid(), dynamic.getOriginalDynamic().getUserName());
    }
}
