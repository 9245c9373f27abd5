/*
 * Handles the "no" button of the post delete dialog by doing nothing; an AlertDialog closes itself
 * after any button press.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final CampusDynamicDetailFragment host;

    CancelDeleteListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
