/*
 * Runs after the unsubscribe waiting dialog closes. It deletes the subscription with the row's uid
 * from the local database, then removes that same item from the adapter.
 */
package com.torlalor.ui.article;

import com.torlalor.db.ZhuanlanDB;
import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.ui.view.DismissListener;

class UnsubscribeConfirmListener implements DismissListener {

    final UnsubscribeDialogListener parentListener;

    UnsubscribeConfirmListener(UnsubscribeDialogListener parentListener){
        this.parentListener = parentListener;
    }

    @Override
    public void onAfterDismiss() {

        ZhuanlanDB zhuanlanDB = new ZhuanlanDB();

        // The database delete happens first. The adapter item is then looked up again by position,
        // so the position must still point at the same row when the dialog closes.
        zhuanlanDB.deleteSubscribeEntity(((SubscribeRecord) this.parentListener.itemLongClickListener.subscribeFragment.subscribeAdapter.getItem(this.parentListener.position)).getUid());
        //删除adapter里面的数据
        this.parentListener.itemLongClickListener.subscribeFragment.subscribeAdapter.removeItem(this.parentListener.itemLongClickListener.subscribeFragment.subscribeAdapter.getItem(this.parentListener.position));
    }
}
