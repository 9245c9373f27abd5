/*
 * Opens a BaijiaScoreDetailFragment for a tapped score record and passes the record's id as the
 * "scoreId" string argument. It reaches the activity's fragment manager through the fragment's
 * controller.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.adapter.BaijiaScoreHistoryAdapter;

class ScoreHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final BaijiaScoreHistoryFragment fragment;
    final BaijiaScoreHistoryAdapter adapter;

    ScoreHistoryItemClickListener(BaijiaScoreHistoryFragment fragment, BaijiaScoreHistoryAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the last adapter item are ignored; with 10 records, positions 0 to 9 open
        // details and position 10 does nothing.
        if (position <= adapter.getCount() - 1) {
            FragmentManager fm = fragment.controller.getActivity().getFragmentManager();
            BaijiaScoreDetailFragment detailFragment = (BaijiaScoreDetailFragment) fm.findFragmentByTag("BaijiaScoreDetailFragment");
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
            // When a detail fragment with this tag already exists, the transaction is begun but
            // never committed, so the tap has no effect.
            if (detailFragment == null) {
                detailFragment = new BaijiaScoreDetailFragment();
                Bundle bundle = new Bundle();
                // The id is sent as its decimal text, so an id of 7 becomes "7".
                bundle.putString("scoreId", adapter.getItem(position).getId() + "");
                detailFragment.setArguments(bundle);
                transaction.add(R.id.fragment_parent, detailFragment, "BaijiaScoreDetailFragment");
                transaction.addToBackStack(null);
                transaction.commitAllowingStateLoss();
            }
        }

    }
}
