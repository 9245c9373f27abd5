/*
 * Deletes the current post after the user confirms. It removes the post from the list adapter
 * unless its type is 0, closes the detail fragment, then asks the controller to delete the post by
 * id.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final CampusDynamicDetailFragment host;

    ConfirmDeleteListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host.dynamic.getType() == null
                || host.dynamic.getType()
                .intValue() != 0)
            host.dataManager.dynamicAdapter.removeEntity(host.dynamic);

        host.appSession.popFragment(host);

        host.dataManager.deleteDynamic(host.dynamic.getId());
    }

}
