/*
 * Opens a person card when a friend row is tapped. It hides the keyboard, asks the user controller
 * for that user's profile, then adds a PersonCardFragment over the activity content, passing the
 * uid and display name as arguments and adding a back-stack entry. If a fragment tagged
 * PersonCardFragment already exists, no new one is added.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final private FriendsFragment fragment;
    final private IndexedContactAdapter adapter;

    FriendItemClickListener(FriendsFragment fragment,IndexedContactAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //隐藏键盘
        fragment.hideKeyboard();

        // Position 0 is ignored, and so is any item whose toString is one character long; only the
        // other items are cast to FriendsRecord below.
        if (position != 0) {
            if (adapter.items.get(position).toString().length() != 1) {
                // The profile request goes out even when a card is already present and no fragment
                // is added.
                fragment.navigator.userController.requestUserProfile(((FriendsRecord) adapter.getItem(position)).getUid());

                FragmentManager manager = fragment.getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();

                transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);

                PersonCardFragment fragment_in = (PersonCardFragment) manager.findFragmentByTag("PersonCardFragment");
                if (fragment_in == null) {
                    // 跳转个人名片界面
                    PersonCardFragment fragment = new PersonCardFragment();
                    Bundle bundle = new Bundle();
                    // Appending "" turns the values into strings, so a null uid or name arrives as
                    // the text "null".
                    bundle.putString("uid", ((FriendsRecord) adapter.getItem(position)).getUid() + "");
                    bundle.putString("showName", ((FriendsRecord) adapter.getItem(position)).getShowName() + "");
                    fragment.setArguments(bundle);
                    transaction.add(android.R.id.content, fragment, "PersonCardFragment");
                    transaction.addToBackStack("FriendsFragment");
                    // commitAllowingStateLoss lets the commit run even after the activity has
                    // saved its state; the transaction may then be lost if the state is restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        }
    }
}
