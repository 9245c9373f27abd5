/*
 * Handles the choice from the unsubscribe menu. For item 0 it shows a waiting dialog, gives it to
 * the article controller as errorView, and sends a request with the record's uid parsed as a long.
 * The local delete happens later, in UnsubscribeConfirmListener, when that waiting dialog is
 * dismissed.
 */
package com.torlalor.ui.article;

import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.ui.view.DialogMenu;
import com.torlalor.ui.view.DialogMenuListener;
import com.torlalor.ui.view.LoadingDialog;
import com.torlalor.ui.view.menu.MenuItem;

class UnsubscribeDialogListener implements DialogMenuListener {

    final SubscribeItemLongClickListener itemLongClickListener;
    final DialogMenu dialog;
    final int position;

    UnsubscribeDialogListener(SubscribeItemLongClickListener itemLongClickListener,DialogMenu dialog,int position){
        this.itemLongClickListener = itemLongClickListener;
        this.dialog = dialog;
        this.position = position;
    }


    @Override
    public void onItemSelected(MenuItem menuItem) {
        // The menu closes whichever item is chosen.
        dialog.dismiss();
        if (menuItem.getId() == 0) {
            LoadingDialog loadingDialog = new LoadingDialog(this.itemLongClickListener.subscribeFragment.getActivity());
            loadingDialog.setMessage("请稍等...");
            loadingDialog.setDismissListener(new UnsubscribeConfirmListener(this));
            loadingDialog.show();
            this.itemLongClickListener.subscribeFragment.controller.articleController.errorView = loadingDialog;
            // The uid must be a decimal number. Otherwise parseLong throws NumberFormatException
            // after the waiting dialog is already showing.
            this.itemLongClickListener.subscribeFragment.controller.articleController.requestArticleComments(Long.parseLong(
                    ((SubscribeRecord) this.itemLongClickListener.subscribeFragment.subscribeAdapter.getItem(position)).getUid()));
        }
    }
}
