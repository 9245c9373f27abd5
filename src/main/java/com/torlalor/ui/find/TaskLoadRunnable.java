/*
 * Runs on the find page's handler to apply a task result. It parses the data's string form as a
 * JSON array of tasks, hands them to the pager adapter and refreshes it. It then adds indicator
 * dots until there is at least one per task. A result whose data is null changes nothing.
 */
package com.torlalor.ui.find;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.torlalor.R;
import com.torlalor.entity.StTaskEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.util.DisplayUtils;

import org.xutils.x;

import java.util.List;

class TaskLoadRunnable implements Runnable {
    final FindFragment fragment;
    final RequestResult result;

    TaskLoadRunnable(FindFragment fragment, RequestResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void run() {
        if (result.getData() != null) {
            List<StTaskEntity> tasks = JSON.parseArray(result.getData()
                    .toString(), StTaskEntity.class);

            fragment.pagerAdapter.setTasks(tasks);
            fragment.pagerAdapter.notifyDataSetChanged();

            int childSize = fragment.indicatorContainer.getChildCount();

            // Only missing dots are added and none are removed; for example, 5 tasks and 2
            // existing dots give 3 new ones. The first new dot gets the selected shape and the
            // rest the unselected one, each 10 dp square with a 10 dp right margin.
            int differ = tasks.size() - childSize;

            if (differ > 0) {
                for (int i = 0; i < differ; i++) {

                    Context ctx = x.app().getApplicationContext();

                    View child = new View(ctx);

                    if (i == 0) {
                        child.setBackgroundResource(R.drawable.shape_cicle_bg);
                    } else {
                        child.setBackgroundResource(R.drawable.shape_cicle_bg_1);
                    }

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            DisplayUtils.dpToPx(10.0F), DisplayUtils.dpToPx(10.0F));
                    lp.setMargins(0, 0,	DisplayUtils.dpToPx(10.0F), 0);
                    fragment.indicatorContainer.addView(child, lp);
                }
            }
        }
    }
}
