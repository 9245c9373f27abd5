/*
 * Shows the column list's network-status banner. It is posted through the fragment's handler when
 * the status is 2, 3 or 4.
 */
package com.torlalor.ui.article;

import android.view.View;

class ShowLoadingRunnable implements Runnable{
    final ColumnListFragment fragment;

    ShowLoadingRunnable( ColumnListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.networkStatus.setVisibility(View.VISIBLE);
    }
}
