/*
 * Runnable that, for status 0 and a set examFragment, parses the payload as
 * TaskbaijiaCommunityUserStatistics items and appends them. Other statuses show an error toast.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.TaskbaijiaCommunityUserStatistics;

import java.util.List;

class CommunityStatsRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final String status;
    final Object payload;

    CommunityStatsRunnable(BaijiaTaskPresenter owner, String status, Object payload) {
        this.owner = owner;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.status.equals("0")) {
            if (this.owner.examFragment != null) {
                List list = JSON.parseArray(this.payload.toString(), TaskbaijiaCommunityUserStatistics.class);
                // Unlike the grouping and score runnables, an empty or null list is passed to
                // appendAll without a toast.
                this.owner.examFragment.appendAll(list);
                return;
            }
            return;
        }
        Toast.makeText(this.owner.host.getActivity(), "发生错误！", 1000).show();
    }
}
