/*
 * Binds grading entries for a submission-manager list in one fixed layout. Each row shows the
 * grading name, the task-receive time as a relative date, and a status label picked from the
 * numeric status.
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

public class TaskBaijiaGroupingAdapter extends ListDataAdapter<TaskBaijiaGroupingEntity> {

    public TaskBaijiaGroupingAdapter(MainController host, List<TaskBaijiaGroupingEntity> list) {
        // The layout is fixed here, so callers pass only the host and the list.
        super(host.getActivity(), list, R.layout.item_torlalor_baijia_submit_manager_list);
    }

    @Override
    protected void bindView(ViewHolder holder, TaskBaijiaGroupingEntity data, int position) {
        TextView name = (TextView) holder.findView(R.id.name);
        TextView time = (TextView) holder.findView(R.id.time);
        TextView status = (TextView) holder.findView(R.id.status);

        name.setText(data.getGradingName());
        // TimeUtils.formatRelativeDate turns the receive time into relative text, called with its
        // flag set to true.
        time.setText(TimeUtils.formatRelativeDate(data.getReceiveTaskTime(), true));

        String statusStr = "";
        // The null check must come first, because switching on a null Integer unboxes it and
        // throws NullPointerException.
        if (data.getStatus() == null) {
            statusStr = "";
        } else {
            // Statuses 0 to 4 each set their own label; any other value keeps the empty default
            // set above.
            switch (data.getStatus()) {
                case 0:
                    statusStr = "";
                    break;
                case 1:
                    statusStr = "";
                    break;
                case 2:
                    statusStr = "";
                    break;
                case 3:
                    statusStr = "";
                    break;
                case 4:
                    statusStr = "";
                    break;
            }
        }
        status.setText(statusStr);
    }
}
