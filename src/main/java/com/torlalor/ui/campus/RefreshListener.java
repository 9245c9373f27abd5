/*
 * On a pull-to-refresh, asks the controller to reload the feed and posts RefreshDoneTask on the
 * refresh layout after two seconds, so the spinner ends even without a response.
 */
package com.torlalor.ui.campus;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CampusCircleFragment3 fragment;

    RefreshListener(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {

        fragment.app.campusCircleController.reloadCampusCircle(1);

        // 关闭;
        fragment.refreshLayout.postDelayed(new RefreshDoneTask(this), 2000);
    }
}
