/*
 * Appends cached score records to the presenter's adapter and then hides the loading indicator
 * with code 1.
 */
package com.torlalor.baijia;

import java.util.List;

class ScoreUpdateRunnable implements Runnable {
    final UserScorePresenter presenter;

    final List scores;

    ScoreUpdateRunnable(UserScorePresenter presenter, List scores) {
        this.presenter = presenter;
        this.scores = scores;
    }

    @Override
    public void run() {
        this.presenter.getAdapter().appendAll(this.scores);
        this.presenter.host.hideLoading(Integer.valueOf(1));
    }
}
