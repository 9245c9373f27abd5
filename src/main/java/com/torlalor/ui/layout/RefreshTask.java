/*
 * Runs the release-to-refresh step of RefreshableView. In the background it slides the header up
 * from its current top margin toward 0 in 20-pixel steps every 10 ms, then marks the view
 * refreshing and calls the refresh listener. onRefresh is therefore invoked on the background
 * thread, and the view's finishRefresh must be called afterwards to hide the header.
 */
package com.torlalor.ui.layout;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Integer, Void> {
    final RefreshableView view;

    RefreshTask(RefreshableView view) {
        this.view = view;
    }

    protected Void refreshInBackground(Void... params) {
        int margin = view.headerParams.topMargin;
        while (true) {
            // Example: starting at 65, it publishes 45, 25 and 5, then stops at -15; the later
            // publishProgress(0) pins the header at 0.
            margin = margin + RefreshableView.MIN_OFFSET;
            if (margin <= 0) {
                break;
            }
            publishProgress(margin);
            view.sleepQuietly(10);
        }
        view.state = RefreshableView.STATE_REFRESHING;
        publishProgress(0);
        if (view.listener != null) {
            view.listener.onRefresh();
        }
        return null;
    }

    protected void onRefreshProgress(Integer... margins) {
        // Runs before the margin change, so the first update after state becomes STATE_REFRESHING
        // swaps the arrow for the spinner.
        view.updateHeaderState();
        view.headerParams.topMargin = margins[0];
        view.headerView.setLayoutParams(view.headerParams);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return refreshInBackground(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onRefreshProgress(values);
    }
}
