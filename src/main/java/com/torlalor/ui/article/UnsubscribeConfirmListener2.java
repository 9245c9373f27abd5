/*
 * Runs once the unsubscribe waiting dialog is dismissed. It deletes the subscription at the
 * long-pressed position from the local database, then removes that item from the list.
 */
package com.torlalor.ui.article;

import com.torlalor.db.ZhuanlanDB;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.ui.view.DismissListener;

/**
 * 在订阅列表界面选择不再订阅指定人之后，对话框关闭后的确认
 * 在这个函数里从本地数据库中删除该用户的订阅，并从订阅列表上删除一项
 */
class UnsubscribeConfirmListener2 implements DismissListener {
    final private UnsubscribeDialogListener2 dialogListener;
    UnsubscribeConfirmListener2(UnsubscribeDialogListener2 dialogListener){
        this.dialogListener=dialogListener;
    }
    @Override
    public void onAfterDismiss() {
        ZhuanlanDB db=new ZhuanlanDB();
        // The record is read at the stored position before it is removed from the adapter; in the
        // other order, the position would point at a different item.
        db.deleteSubscribeEntity(((SubscribeRecord) dialogListener.itemLongClickListener.fragment.adapter.getItem(dialogListener.position)).getUid());
        dialogListener.itemLongClickListener.fragment.adapter.removeItem(dialogListener.itemLongClickListener.fragment.adapter.getItem(dialogListener.position));
    }
}
