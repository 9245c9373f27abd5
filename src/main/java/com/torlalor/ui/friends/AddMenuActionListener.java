/*
 * Handles MessageFragment's add menu by item id. Id 0 shows the add-friend search screen, id 1
 * starts the zxing CaptureActivity for a result, and id 2 asks the group controller to show group
 * creation. The ids are checked in separate ifs, so any other id does nothing.
 */
package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.torlalor.R;
import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class AddMenuActionListener implements PopupMenuListener {

    final MessageFragment owner;

    AddMenuActionListener(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPopupItemSelected(MenuItem item) {
        if (item.getId() == 0) {
            FragmentManager fm = owner.getActivity().getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            ft.addToBackStack(null);
            // Reuses a fragment already registered under this tag and creates and adds one only if
            // none exists; either way it is kept in owner.chatPersonHelper.
            owner.chatPersonHelper = (AddFriendFragment) fm.findFragmentByTag("AddMemberFragment");
            if (owner.chatPersonHelper == null) {
                owner.chatPersonHelper = new AddFriendFragment();
                ft.add(R.id.fragment_parent, owner.chatPersonHelper, "AddMemberFragment");
            } else {
                ft.show(owner.chatPersonHelper);
            }
            // Flushes earlier pending transactions before this one is committed; committing with
            // state loss allowed keeps it from throwing after onSaveInstanceState.
            fm.executePendingTransactions();
            ft.commitAllowingStateLoss();
        }
        if (item.getId() == 1) {
            Intent intent = new Intent(owner.getActivity(), CaptureActivity.class);
            // The result is delivered to the activity, not to this fragment, under request code
            // 1021199.
            owner.getActivity().startActivityForResult(intent, 1021199);
        }
        if (item.getId() == 2) {
            owner.mainManager.groupController.showCreateGroupFragment();
        }
    }
}
