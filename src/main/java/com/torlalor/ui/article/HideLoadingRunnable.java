/*
 * Hides the column list's network-status banner. It is posted through the fragment's handler when
 * the status is 1.
 */
package com.torlalor.ui.article;

import android.view.View;

class HideLoadingRunnable implements Runnable {

    final ColumnListFragment fragment;

    HideLoadingRunnable( ColumnListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.GONE);
    }
}
