/*
 * Handles the menu choice after a long press in the subscription list. For the unsubscribe item,
 * it shows a waiting dialog, registers that dialog with the article controller as errorView, and
 * sends the controller a request with the record's uid. When the dialog is dismissed,
 * UnsubscribeConfirmListener2 finishes the removal.
 */
package com.torlalor.ui.article;

import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.ui.view.DialogMenu;
import com.torlalor.ui.view.DialogMenuListener;
import com.torlalor.ui.view.LoadingDialog;
import com.torlalor.ui.view.menu.MenuItem;

/**
 * 在订阅列表界面选择不再订阅指定人的回调函数
 * 在这个函数里打开等待对话框
 */
class UnsubscribeDialogListener2 implements DialogMenuListener {
    final SubscribeItemLongClickListener2 itemLongClickListener;
    final private DialogMenu dialog;
    final int position;
    UnsubscribeDialogListener2(SubscribeItemLongClickListener2 itemLongClickListener,DialogMenu dialog,int position){
        this.itemLongClickListener=itemLongClickListener;
        this.dialog=dialog;
        this.position=position;
    }
    @Override
    public void onItemSelected(MenuItem itemEntity) {
        dialog.dismiss();
        // Item 0 is the only entry that SubscribeItemLongClickListener2 adds; any other id just
        // closes the menu.
        if (itemEntity.getId() == 0) {
            LoadingDialog loadingDialog = new LoadingDialog(itemLongClickListener.fragment.getActivity());
            loadingDialog.setMessage("请稍等...");
            loadingDialog.setDismissListener(new UnsubscribeConfirmListener2(this));
            loadingDialog.show();
            itemLongClickListener.fragment.activity.articleController.errorView =loadingDialog;
            // The uid is stored as text and parsed here, so a non-numeric uid throws
            // NumberFormatException after the dialog is already showing.
            itemLongClickListener.fragment.activity.articleController.requestArticleComments(Long.parseLong(((SubscribeRecord) itemLongClickListener.fragment.adapter.getItem(position)).getUid()));
        }
    }
}
