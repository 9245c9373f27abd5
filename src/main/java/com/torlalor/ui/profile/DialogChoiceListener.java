/*
 * Copies the entry picked in a list dialog into AuthenticationFragment's education field, then
 * closes the dialog.
 */
package com.torlalor.ui.profile;

import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {
    final private AuthenticationFragment profile;
    final private String[] items;

    DialogChoiceListener(AuthenticationFragment profile, String[] items) {
        this.profile = profile;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int i) {
        // i indexes items directly, so items must hold the dialog's entries in the same order.
        profile.educationText.setText(items[i]);
        dialog.dismiss();
    }
}
