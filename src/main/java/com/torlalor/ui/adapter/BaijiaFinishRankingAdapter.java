/*
 * Binds per-user statistics to ranking rows: student number, real name, yesterday's finished
 * count, total finished and standard total, each turned into text.
 */
package com.torlalor.ui.adapter;

import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskbaijiaCommunityUserStatistics;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class BaijiaFinishRankingAdapter extends ListDataAdapter<TaskbaijiaCommunityUserStatistics> {

    public BaijiaFinishRankingAdapter(MainController host, List<TaskbaijiaCommunityUserStatistics> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_finish_ranking);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskbaijiaCommunityUserStatistics entity, int position) {
        TextView studentNum = holder.findView(R.id.student_num);
        TextView userName = holder.findView(R.id.name);
        TextView yesterdayFinish = holder.findView(R.id.yesterday_finish);
        TextView historyFinish = holder.findView(R.id.history_total);
        TextView standardTotal = holder.findView(R.id.standard_total);

        // Prefixing "" converts each value to text, so setText never takes a number as a string
        // resource id, and a null value shows as the word null.
        studentNum.setText("" + entity.getStudentNumber());
        userName.setText("" + entity.getRealName());
        yesterdayFinish.setText("" + entity.getYesterdayFinish());
        historyFinish.setText("" + entity.getTotalFinish());
        standardTotal.setText("" + entity.getStandardTotal());
    }
}
