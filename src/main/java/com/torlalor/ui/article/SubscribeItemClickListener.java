/*
 * Opens the article list for a tapped subscription by adding a PersonArticleFragment that carries
 * the chosen SubscribeRecord.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.db.record.SubscribeRecord;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {

    final SubscribeFragment subscribeFragment;

    SubscribeItemClickListener(SubscribeFragment subscribeFragment){
        this.subscribeFragment = subscribeFragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond the adapter's last item are ignored.
        if (position <= this.subscribeFragment.subscribeAdapter.getCount() - 1) {
            FragmentManager fragmentManager = this.subscribeFragment.controller.getActivity().getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            // If a fragment with this tag already exists, the tap does nothing: nothing is added
            // and the back stack is unchanged.
            PersonArticleFragment personArticleFragment = (PersonArticleFragment) fragmentManager.findFragmentByTag("PersonArticleFragment");
            if (personArticleFragment == null) {
                personArticleFragment = new PersonArticleFragment();
                fragmentTransaction.add(R.id.fragment_parent, personArticleFragment, "PersonArticleFragment");
                // The record is assigned directly before the commit, which runs asynchronously, so
                // it is set before the new fragment's view is created.
                personArticleFragment.subscribeRecord = (SubscribeRecord) this.subscribeFragment.subscribeAdapter.getItem(position);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }
}
