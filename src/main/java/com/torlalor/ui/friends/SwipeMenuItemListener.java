/*
 * Acts on a tap in a MessageFragment swipe menu by item index. Index 0 flips the row's pinned flag
 * and saves it. Index 1 runs a deletion through a LoadingDialog: its pre-show callback erases the
 * stored data, and its dismiss callback drops the row from the list. Any other index does nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.db.PersonDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.ui.view.LoadingDialog;

class SwipeMenuItemListener implements com.baoyz.swipemenulistview.j {

    final MessageFragment owner;

    SwipeMenuItemListener(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(int position, com.baoyz.swipemenulistview.d menu, int index) {
        switch (index) {
            case 0: {
                ChatPersonRecord record = owner.adapter.getItem(position);
                //1置顶 0取消置顶
                PersonDB db = new PersonDB();
                // A top of 0 becomes 1 and the record moves to the head of the list; any other
                // value becomes 0 and the adapter re-sorts. Either way the change is then written
                // to PersonDB.
                if (record.getTop() == 0) {
                    record.setTop(1);
                    owner.adapter.moveToTop(record);
                } else {
                    record.setTop(0);
                    owner.adapter.sortItems();
                }
                db.updateAEntity(record);
                break;
            }
            case 1: {
                LoadingDialog dialog = new LoadingDialog(owner.getActivity());
                dialog.setMessage("请稍等...");
                // Both callbacks receive the position captured here; the delete code reads the
                // adapter row at it, so that code must run while the row is still in the adapter.
                dialog.setPreShowListener(new DeleteConfirmCallback(this, position));
                dialog.setDismissListener(new RemoveItemCallback(this, position));
                // 显示等待对话框
                dialog.showWithCallback();
            }
            break;
        }
        // false : 关闭菜单 ,true: 保持菜单
        return false;
    }

}
