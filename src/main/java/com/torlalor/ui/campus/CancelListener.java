/*
 * Cancels the comment delete dialog when its cancel button is pressed and leaves the comment
 * untouched.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final CampusDynamicDetailFragment host;

    CancelListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
