/*
 * Click handler for a campus-dynamic card in the chat list; it passes its entity to the host's
 * campus circle controller, which opens the detail view.
 */
package com.torlalor.ui.adapter;

import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

 class CampusClickListener implements View.OnClickListener {

    final ChatAdapter adapter;

    final CampusDynamicEntity entity;

    CampusClickListener(ChatAdapter adapter, CampusDynamicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        adapter.host.campusCircleController.openCampusDynamicInfo(entity);
    }

}
