/*
 * Negative button of the gift confirm dialog; it only dismisses the dialog and leaves the gift
 * popup and selection as they are.
 */
package com.torlalor.ui.baijia;

import android.content.DialogInterface;

class SendGiftCancelListener implements android.content.DialogInterface.OnClickListener {

    final GiftSendClickListener parent;

    SendGiftCancelListener(GiftSendClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
