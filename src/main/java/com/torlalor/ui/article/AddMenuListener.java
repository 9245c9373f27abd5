/*
 * Handles choices from the column list's add popup. Item 0 opens the article publish screen in the
 * shared fragment container. Item 1 starts the barcode capture activity. It reaches the activity
 * through the fragment's session, so the session must be set before a menu item is chosen.
 */
package com.torlalor.ui.article;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.torlalor.R;
import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class AddMenuListener implements PopupMenuListener {

    final ColumnListFragment fragment;

    AddMenuListener(ColumnListFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onPopupItemSelected(MenuItem item) {
        // These ids match the ones given in ColumnListFragment.onAddClick: 0 is publishing and 1
        // is scanning.
        if(item.getId() == 0){
            FragmentManager fragmentManager = this.fragment.session.getActivity().getFragmentManager();


            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
            // The tag lookup lets a second tap reuse an existing publish fragment instead of
            // adding another one. A back-stack entry is still pushed in either case.
            ArticlePublishFragment personFragment = (ArticlePublishFragment) fragmentManager.findFragmentByTag("ArticleFabuFragment");
            if (personFragment == null) {
                personFragment = new ArticlePublishFragment();
                fragmentTransaction.add(R.id.fragment_parent, personFragment, "ArticleFabuFragment");
            }

            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
        if(item.getId() == 1){
            Intent intent = new Intent(this.fragment.getActivity(), CaptureActivity.class);
            // The result goes to the activity's onActivityResult under request code 1021199, not
            // to this listener.
            this.fragment.getActivity().startActivityForResult(intent, 1021199);
        }
    }
}
