/*
 * Binds grouping entities to mark-history rows that show the id, the review time as a relative
 * date, and a review status label. The time view shows the review time, not the receive time, and
 * is blank when that time is missing.
 */
package com.torlalor.ui.adapter;

import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskBaijiaGroupingEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class BaijiaMarkHistoryAdapter extends ListDataAdapter<TaskBaijiaGroupingEntity> {

    public int selectedTab = 0;

    public BaijiaMarkHistoryAdapter(MainController host, List<TaskBaijiaGroupingEntity> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_mark_history);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskBaijiaGroupingEntity entity, int position) {
        TextView baijiaBaoId = holder.findView(R.id.baijia_bao_id);
        TextView baijiaBaoTime = holder.findView(R.id.receive_task_time);
        TextView baijiaStatus = holder.findView(R.id.baijia_status);


        baijiaBaoId.setText("" + entity.getId());
        baijiaBaoTime.setText(entity.getReviewTime()==null ? "" : TimeUtils.formatRelativeDate(entity.getReviewTime(), true));

        String statusStr = "";
        if (entity.getReviewStatus() == null)
            statusStr = "错误数据";
        else {
            // Only codes 1 to 4 have labels here. 0 and any other code leave the label empty, and
            // null shows 错误数据.
            switch (entity.getReviewStatus()) {
                case 1:
                    statusStr = "未审核";
                    break;
                case 2:
                    statusStr = "通过";
                    break;
                case 3:
                    statusStr = "不合格";
                    break;
                case 4:
                    statusStr = "组长重新评分";
                    break;
                default:
                    break;
            }

        }
        baijiaStatus.setText(statusStr);

    }
}
