/*
 * Positive button of the gift confirm dialog. It reports the anchor id, the selected gift's id and
 * the confirmed count, all as strings, through contentController.reportStrings. It then closes
 * both the dialog and the gift popup.
 */
package com.torlalor.ui.baijia;

import android.content.DialogInterface;

class SendGiftConfirmListener implements android.content.DialogInterface.OnClickListener {

    final GiftSendClickListener parent;
    final int count;

    SendGiftConfirmListener(GiftSendClickListener parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The gift is looked up by selectedIndex at confirm time, so the index must still name a
        // valid adapter item.
        parent.host.controller.contentController.reportStrings("" + parent.host.roomEntity.getAnchorId(), ""
                                                                                                           + parent.host.giftAdapter
                                                                                                                   .getItem(parent.selectedIndex[0])
                                                                                                                   .getId(),
                "" + count);
        dialog.dismiss();
        parent.host.giftPopup.dismiss();
    }
}
