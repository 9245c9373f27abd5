/*
 * Binds score records to rows that show the remark, an optional end date and the score.
 */
package com.torlalor.ui.adapter;

import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.db.record.StUserScoreRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.TimeUtils;

import java.util.List;

public class BaijiaScoreHistoryAdapter extends ListDataAdapter<StUserScoreRecord> {

    public BaijiaScoreHistoryAdapter(MainController host, List<StUserScoreRecord> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_score_history_list);
    }

    @Override
    protected void bindView(ViewHolder holder, StUserScoreRecord entity, int position) {
        TextView taskName = holder.findView(R.id.baijia_task_name);
        TextView endTime = holder.findView(R.id.baijia_end_time);
        TextView score = holder.findView(R.id.my_baijia_score);

        // Concatenation makes a null remark show as the text null instead of clearing the view.
        taskName.setText("" + entity.getRemark());
        // The end time is shown when a date exists, and cleared otherwise.
        if (entity.getXdate() != null)
            endTime.setText(TimeUtils.formatRelativeDate(entity.getXdate(), true));
        else
            endTime.setText("");
        // The score gets a leading plus and a trailing angle bracket, so a score of 5 shows as
        // +5>.
        score.setText("+" + entity.getScore() + ">");

    }
}
