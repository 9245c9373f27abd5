/*
 * Binds grouping entities to history rows whose status label depends on the selected tab. With tab
 * 0 the row shows the task status; with any other tab it shows the review status. The receive time
 * is shown as a relative date, or left blank when absent.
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

public class BaijiaHistoryTabAdapter extends ListDataAdapter<TaskBaijiaGroupingEntity> {

    /**
     * Read on every bind, so after a tab switch the labels change only when the rows are bound
     * again. 0 selects task status and any other value selects review status.
     */
    public int selectedTab = 0;

    public BaijiaHistoryTabAdapter(MainController host, List<TaskBaijiaGroupingEntity> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_mark_history);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskBaijiaGroupingEntity entity, int position) {
        TextView baijiaBaoId = holder.findView(R.id.baijia_bao_id);
        TextView baijiaBaoTime = holder.findView(R.id.receive_task_time);
        TextView baijiaStatus = holder.findView(R.id.baijia_status);


        baijiaBaoId.setText("" + entity.getId());
        baijiaBaoTime.setText(entity.getReceiveTaskTime()==null ? "" : TimeUtils.formatRelativeDate(entity.getReceiveTaskTime(), true));

        String statusStr = "";
        // Task status codes 0 and 1 have their own labels, 2 and 4 both show 合格, and 3 shows 不合格.
        // Null shows 错误数据, and any other code leaves the label empty.
        if (selectedTab == 0) {
            if (entity.getStatus() == null)
                statusStr = "错误数据";
            else {
                switch (entity.getStatus()) {
                    case 0:
                        statusStr = "进行中";
                        break;
                    case 1:
                        statusStr = "待审批";
                        break;
                    case 2:
                        statusStr = "合格";
                        break;
                    case 3:
                        statusStr = "不合格";
                        break;
                    case 4:
                        statusStr = "合格";
                        break;
                    default:
                        break;
                }
            }
        } else {
            // Review status codes 0 to 4 use the same five labels as the audit adapter, and a code
            // such as 7 leaves the label empty.
            if (entity.getReviewStatus() == null)
                statusStr = "错误数据";
            else {
                switch (entity.getReviewStatus()) {
                    case 0:
                        statusStr = "未复查";
                        break;
                    case 1:
                        statusStr = "复查中";
                        break;
                    case 2:
                        statusStr = "通过";
                        break;
                    case 3:
                        statusStr = "不合格";
                        break;
                    case 4:
                        statusStr = "重新评分";
                        break;
                    default:
                        break;
                }
            }
        }

        baijiaStatus.setText(statusStr);

    }
}
