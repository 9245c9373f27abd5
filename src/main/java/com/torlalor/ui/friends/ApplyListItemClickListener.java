package com.torlalor.ui.friends;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.ui.profile.PersonCardFragment;

/**
 * Opens PersonCardFragment for the tapped applicant.
 */
class ApplyListItemClickListener implements AdapterView.OnItemClickListener{
    final ApplyListFragment fragment;
    ApplyListItemClickListener(ApplyListFragment fragment){
      this.fragment=fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions at or past getCount(), since they have no record.
        if (position <= fragment.adapter.getCount() - 1) {

            FragmentManager fragmentManager = fragment.getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(
                    R.anim.push_left_in,
                    R.anim.push_right_out,
                    R.anim.push_left_in,
                    R.anim.push_right_out);
            // If a fragment already exists under this tag, nothing is added, so repeated taps
            // don't stack cards.
            PersonCardFragment personCardFragment = (PersonCardFragment) fragmentManager.findFragmentByTag("PersonCardFragment");
            if (personCardFragment == null) {

                personCardFragment = new PersonCardFragment();
                Bundle bundle = new Bundle();
                // Both values are passed as strings. The "" prefix turns a null name into the text
                // "null".
                bundle.putString("uid", "" + ((NewFriendsRecord) fragment.adapter.getItem(position)).getUid());
                bundle.putString("showName", "" + ((NewFriendsRecord) fragment.adapter.getItem(position)).getShowName());

                personCardFragment.setArguments(bundle);

                transaction.add(android.R.id.content, personCardFragment, "PersonCardFragment");
                transaction.addToBackStack("PersonCardFragment");
                // commitAllowingStateLoss also runs after state is saved, but the transaction may
                // then be lost on restore.
                transaction.commitAllowingStateLoss();

            }

        }
    }
}
