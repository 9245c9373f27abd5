/*
 * Opens a person card for a tapped friend row. The first row and rows whose item text is a single
 * character, the index headers, are skipped. The card is added over the whole content area under a
 * fixed tag and onto the back stack. A second tap while a card exists finds it by that tag and
 * does nothing.
 */
package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.adapter.IndexedContactAdapter;
import com.torlalor.ui.profile.PersonCardFragment;

class FriendItemClickListener implements AdapterView.OnItemClickListener {
    final FriendsPagerFragment fragment;
    final IndexedContactAdapter friendsAdapter;

    FriendItemClickListener(FriendsPagerFragment fragment, IndexedContactAdapter friendsAdapter) {
        this.fragment = fragment;
        this.friendsAdapter = friendsAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,long l) {
        fragment.hideKeyboard();

        // Position 0 and single-letter index headers do not open a card
        if (i != 0 && friendsAdapter.items.get(i).toString().length() != 1) {
            FragmentManager fm = fragment.getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // The tag lookup keeps at most one card open at a time.
            PersonCardFragment person_card = (PersonCardFragment) fm.findFragmentByTag("PersonCardFragment");
            if (person_card == null) {
                person_card = new PersonCardFragment();
                Bundle data = new Bundle();
                // Concatenating with "" turns the uid and show name into Strings for the Bundle,
                // which the card reads back as "uid" and "showName".
                data.putString("uid", "" + ((FriendsRecord) friendsAdapter.getItem(i)).getUid());
                data.putString("showName", "" + ((FriendsRecord) friendsAdapter.getItem(i)).getShowName());
                person_card.setArguments(data);
                ft.add(android.R.id.content, person_card, "PersonCardFragment");
                ft.addToBackStack("PersonCardFragment");
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, at the cost that the change may be lost if the activity is
                // restored.
                ft.commitAllowingStateLoss();
            }
        }
    }
}
