/*
 * Handles a load-more gesture on CampusCircleFragment2's list. It requests older items, shows a
 * toast when the adapter reports a min version of 0, and after a fixed delay always ends the
 * loading state.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.baijia.CampusCirclePresenter;
import com.torlalor.ui.view.ActionCallback;

class CampusLoadMoreListener2 implements ActionCallback {
    final CampusCircleFragment2 fragment;

    CampusLoadMoreListener2(CampusCircleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // When the adapter is empty no request is sent, but the delayed stop below still runs.
        if (fragment.adapter.getCount() > 0) {
            if(fragment.adapter.getMinVersion() == 0) { //说明加载到了最后
                Toast.makeText(fragment.getActivity(), "没有更多了！", 1000).show();
            } else {
                // The static mode is switched to 1 before the request. The adapter's min version
                // is used as the cursor and "-20" as the count argument.
                CampusCirclePresenter.loadMode = 1;
                fragment.controller.campusCircleController.sendReply(
                        fragment.adapter.getMinVersion() + "",
                        "-20");
            }
        }
        // 3 * 1000 is 3000 ms. The loading footer ends then whether or not a response has arrived.
        fragment.handler.postDelayed(new StopLoadMoreRunnable(this), 3 * 1000);
    }
}
