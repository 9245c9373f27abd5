/*
 * Called when the list asks for more rows. It uses the last loaded entry's version as the cursor
 * for requesting further dynamics of the owner's tag. It always schedules LoadMoreDelayTask 3000
 * ms later to end the list's loading state.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.ActionCallback;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class CircleLoadMoreListener implements ActionCallback {
    final CampusCircleListFragment owner;

    CircleLoadMoreListener(CampusCircleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {

        if (owner.adapter.getCount() > 0) {
            // A version of 0 or less on the last entry means no request is sent and a toast is
            // shown instead; an empty adapter sends nothing and shows nothing.
            if(owner.adapter.getEntity(owner.adapter.getCount()-1).getVersion()<=0){
                CommonUtil.showToast(x.app().getApplicationContext(), "已没有更多数据！");

            }else{
                owner.host.contactController.requestCampusDynamics(
                        owner.adapter.getEntity(owner.adapter.getCount()-1).getVersion(), -10,owner.tag.getName());
            }
        }
        // Posted whatever the branch, so the list leaves its loading state even when nothing was
        // requested.
        owner.handler.postDelayed(new LoadMoreDelayTask(this), 3000);
    }
}
