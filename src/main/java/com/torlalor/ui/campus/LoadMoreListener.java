/*
 * Handles the feed list's load-more action. It looks in the local database for entries starting
 * from the adapter's smallest id and either shows them through the controller or asks the server
 * for more. It then ends the list's loading state after a fixed two seconds, whatever the result.
 */
package com.torlalor.ui.campus;

import com.torlalor.db.CampusCircleDB;
import com.torlalor.entity.CampusDynamicEntity;
import com.torlalor.ui.view.ActionCallback;

import java.util.List;

class LoadMoreListener implements ActionCallback {
    final CampusCircleFragment3 fragment;

    LoadMoreListener(CampusCircleFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction() {
        // With fewer than two items, nothing is loaded and no LoadMoreDoneTask is posted.
        if (fragment.adapter.getCount() >= 2) {

            List<CampusDynamicEntity> localDynamics = new CampusCircleDB()
                    .searchCampusDynamicEntity(fragment.app.campusCircleController.pageSize, fragment.adapter.getMinId(), 1);

            // When no local entries exist below the smallest id, the server is asked instead;
            // otherwise more are loaded from that id.
            if (localDynamics == null || localDynamics.size() == 0) {
                fragment.app.campusCircleController.loadCampusCircle(1);
            } else {
                fragment.app.campusCircleController.showCampusDynamics(fragment.app.campusCircleController.pageSize,
                        fragment.adapter.getMinId(), 1);
            }

            // 延迟关闭加载;
            fragment.handler.postDelayed(new LoadMoreDoneTask(this), 2000);
        }
    }
}
