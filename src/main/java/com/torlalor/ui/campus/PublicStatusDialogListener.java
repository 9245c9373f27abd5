/*
 * Handles a choice in the visibility dialog. Item index 0, 1 or 2 becomes the owner's publicStatus
 * and puts the matching string resource into publicStatusText; any other index changes neither.
 * The dialog is dismissed in every case.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

import com.torlalor.R;

class PublicStatusDialogListener implements DialogInterface.OnClickListener {
    final CampusCreateFragment owner;

    PublicStatusDialogListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // publicStatus is set equal to the tapped index, so the dialog's item order must match
        // these values.
        if (which == 0) {
            owner.publicStatus = 0;
            owner.publicStatusText.setText(R.string.gongkai);
        } else if (1 == which) {
            owner.publicStatus = 1;
            owner.publicStatusText.setText(R.string.haoyouquan);
        } else if (2 == which) {
            owner.publicStatus = 2;
            owner.publicStatusText.setText(R.string.jinzijikekan);
        }
        dialog.dismiss();
    }
}
