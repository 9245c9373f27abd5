/*
 * Opens the comment input for the dynamic at the given list position by calling the adapter's
 * showCommentInput with null as the third argument.
 */
package com.torlalor.ui.adapter;

import android.annotation.TargetApi;
import android.view.View;

import com.torlalor.entity.CampusDynamicEntity;

class DynamicClickListener implements View.OnClickListener {
    final CampusCircleAdapter owner;
    final int position;
    final CampusDynamicEntity dynamic;

    DynamicClickListener(CampusCircleAdapter campusCircleAdapter, int position, CampusDynamicEntity dynamic) {
        this.owner = campusCircleAdapter;
        this.position = position;
        this.dynamic = dynamic;
    }

    /**
     * TargetApi only silences lint's API-level warnings; it adds no check at run time.
     */
    @TargetApi(19)
	@Override
    public void onClick(View v) {
        owner.showCommentInput(position, dynamic,null);
    }
}
