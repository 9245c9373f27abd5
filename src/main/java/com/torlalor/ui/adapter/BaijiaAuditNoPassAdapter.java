/*
 * Binds each TaskBaijiaGroupingEntity to a row that shows its grading name, its task receive time
 * as a relative date, and a label for its review status. ListDataAdapter supplies the row layout
 * and the ViewHolder used to find the views.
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

public class BaijiaAuditNoPassAdapter extends ListDataAdapter<TaskBaijiaGroupingEntity> {

    public BaijiaAuditNoPassAdapter(MainController host, List<TaskBaijiaGroupingEntity> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_audit_no_pass);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskBaijiaGroupingEntity entity, int position) {
        TextView name = holder.findView(R.id.name);
        TextView time = holder.findView(R.id.time);
        TextView result = holder.findView(R.id.result);

        name.setText(entity.getGradingName());
        time.setText(TimeUtils.formatRelativeDate(entity.getReceiveTaskTime(), true));

        // A null review status shows 错误数据, and codes 0 to 4 each get their own label; for example
        // 3 shows 不合格. Any other code leaves the label empty.
        String resultStr = "";
        if (entity.getReviewStatus() == null)
            resultStr = "错误数据";
        else {
            switch (entity.getReviewStatus()) {
                case 0:
                    resultStr = "未复查";
                    break;
                case 1:
                    resultStr = "复查中";
                    break;
                case 2:
                    resultStr = "通过";
                    break;
                case 3:
                    resultStr = "不合格";
                    break;
                case 4:
                    resultStr = "重新评分";
                    break;
                default:
                    break;
            }

        }
        result.setText(resultStr);

    }
}
