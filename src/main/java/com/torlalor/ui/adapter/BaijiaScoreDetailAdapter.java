/*
 * Binds grouping entities to score-detail rows that show the id, the receive time as a relative
 * date, and a pass label.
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

public class BaijiaScoreDetailAdapter extends ListDataAdapter<TaskBaijiaGroupingEntity> {

    public BaijiaScoreDetailAdapter(MainController host, List<TaskBaijiaGroupingEntity> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_score_detail_list);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskBaijiaGroupingEntity entity, int position) {
        TextView baoId = holder.findView(R.id.bao_id);
        TextView baoTime = holder.findView(R.id.bao_time);
        TextView baoType = holder.findView(R.id.bao_status);

        baoId.setText("" + entity.getId());
        baoTime.setText(TimeUtils.formatRelativeDate(entity.getReceiveTaskTime(), true));
        // Only a status equal to 2 shows 合格; null and every other value, 4 included, show 不合格.
        if (entity.getStatus() != null && entity.getStatus().equals(2))
            baoType.setText("合格");
        else
            baoType.setText("不合格");

    }
}
