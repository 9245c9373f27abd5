/*
 * Asks the campus-circle controller to delete the host's newsId item, then pops the action sheet.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.view.View;

class CycleDeleteListener implements View.OnClickListener {

    final CampusCycleFragment host;

    CycleDeleteListener(CampusCycleFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.controller.campusCircleController.deleteDynamic(host.newsId);
        host.controller.popFragment((Fragment) null);
    }
}
