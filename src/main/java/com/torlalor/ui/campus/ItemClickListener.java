/*
 * Routes a tap on a feed row by the adapter's view type: type 0 opens the create-select screen,
 * types 1 to 3 request the entity's details by id and open its detail page, and other types do
 * nothing.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CampusCircleFragment3 fragment;

    ItemClickListener(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2, final long arg3) {

        // Positions past the adapter's last item are dropped, so getItemViewType and getEntity
        // only get valid indexes; with 3 items, position 3 returns here.
        if (arg2 > fragment.adapter.getCount() - 1) {
            return;
        }

        switch (fragment.adapter.getItemViewType(arg2)) {
            case 0:
                fragment.showCreateSelectFragment(arg1);
                break;
            case 1:
            case 2:
            case 3:
                long entityId = fragment.adapter.getEntity(arg2).getId();
                fragment.app.campusCircleController.requestDynamicInfo(entityId);
                fragment.app.campusCircleController.openCampusDynamicInfo(fragment.adapter.getEntity(arg2));
                break;
            default:
                break;
        }
    }
}
