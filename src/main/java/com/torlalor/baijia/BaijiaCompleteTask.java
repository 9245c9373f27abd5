/*
 * Runs on the presenter's handler once a task finishes. It shows a toast, pops the current
 * fragment, stores "0" for this baijia id in BaijiaTaskPreferences and asks the presenter to
 * reload the grading user.
 */
package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.preferences.BaijiaTaskPreferences;

class BaijiaCompleteTask implements Runnable {
    final BaijiaTaskPresenter host;
    final Long baijiaId;

    BaijiaCompleteTask(BaijiaTaskPresenter presenter, Long l) {
        this.host = presenter;
        this.baijiaId = l;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.host.getActivity(), "\u606d\u559c\uff0c\u672c\u6b21\u4efb\u52a1\u5df2\u5b8c\u6210 ^_^ !", 1).show();
        this.host.host.popFragment((Fragment) null);
        new BaijiaTaskPreferences(this.host.host).addIndexForBaijiaMarkDetail(this.baijiaId + "", "0");
        this.host.reloadGradingUser();
        // Clears any still-pending posts of this same Runnable instance from the handler.
        this.host.handler.removeCallbacks(this);
    }
}
