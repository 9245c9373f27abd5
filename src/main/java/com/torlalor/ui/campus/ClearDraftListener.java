/*
 * Dialog button handler that clears the stored campus dynamic draft through the owner's
 * preferences, then pops the create screen off the back stack.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

class ClearDraftListener implements DialogInterface.OnClickListener {
    final CampusCreateFragment owner;

    ClearDraftListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.preferences.clearCampusDynamicEntity();
        owner.popBackStack();
    }
}
