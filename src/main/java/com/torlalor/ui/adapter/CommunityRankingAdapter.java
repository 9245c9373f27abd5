/*
 * Binds community results to ranking rows that show a rank, the community name and its
 * synchronized data count.
 */
package com.torlalor.ui.adapter;

import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.TaskCommunityResult;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class CommunityRankingAdapter extends ListDataAdapter<TaskCommunityResult> {

    public CommunityRankingAdapter(MainController host, List<TaskCommunityResult> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_community_ranking);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskCommunityResult entity, int position) {
        TextView topNum = holder.findView(R.id.top_num);
        TextView communityName = holder.findView(R.id.name);
        TextView standardTotal = holder.findView(R.id.standard_total);

        // The rank comes from the list position, not from the entity, so the list must already be
        // in ranking order; position 0 shows 1.
        topNum.setText("" + (position+1));
        communityName.setText(entity.getName());
        standardTotal.setText("" + entity.getSynchronousdataNumber());
    }
}
