/*
 * Handles the result that an OffsetListener reports after friends are picked in
 * SelectFriendsFragment. Offset 1 hands the stored items to the group controller's info view and
 * then pops the current fragment. Offset 3 shows a long error toast, and any other offset does
 * nothing.
 */
package com.torlalor.ui.friends;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

import java.util.List;

class ActionResultListener implements OffsetListener {

    final SelectFriendsFragment owner;
    final List items;

    ActionResultListener(SelectFriendsFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset) {
            case 1:
                owner.appContext.groupController.infoView.addItems(items);
                owner.appContext.popFragment((Fragment) null);
                break;
            case 3:
                Toast.makeText(owner.getActivity(), "出现错误！", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
