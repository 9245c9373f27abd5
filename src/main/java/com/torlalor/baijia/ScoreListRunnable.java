/*
 * Applies a page of score records to the shared ScoreAdapter, appending them when loadFromServer
 * is set and prepending them otherwise.
 */
package com.torlalor.baijia;

import java.util.List;

class ScoreListRunnable implements Runnable {
    final UserScorePresenter presenter;

    final List scores;

    ScoreListRunnable(UserScorePresenter presenter, List scores) {
        this.presenter = presenter;
        this.scores = scores;
    }

    @Override
    public void run() {
        if (this.presenter.loadFromServer) {
            // An empty server page hides loading with code 2 instead of appending; an empty list
            // in the other branch does nothing.
            if (this.scores.size() == 0) {
                this.presenter.host.hideLoading(Integer.valueOf(2));
            } else {
                this.presenter.getAdapter().appendAll(this.scores);
            }
        } else if (this.scores.size() != 0) {
            this.presenter.getAdapter().prependAll(this.scores);
        }

    }
}
