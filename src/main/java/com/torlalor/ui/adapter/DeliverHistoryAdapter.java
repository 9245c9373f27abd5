/*
 * Binds rows of an application history: company logo, area and company name, position name, wage
 * and a row of step groups whose visibility and pass icons follow the record's state string.
 * Tapping the info area goes to DeliverHistoryClickListener with the record. The adapter keeps the
 * context cast to TorlalorActivity and takes the host from that activity's controller.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.db.record.DeliverHistoryRecord;
import com.torlalor.ui.baijia.WorkDetailFragment;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.RoundedBitmapTransform;

import java.util.List;

public class DeliverHistoryAdapter extends ListDataAdapter<DeliverHistoryRecord> {

    TorlalorActivity activity;
    WorkDetailFragment footer;
    MainHost host;

    /**
     * context must be a TorlalorActivity; host is taken from its controller.
     */
    public DeliverHistoryAdapter(Context context, List<DeliverHistoryRecord> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        activity = (TorlalorActivity) context;
        host = activity.getController();
    }

    @Override
    protected void bindView(ViewHolder holder, DeliverHistoryRecord deliverHistoryRecord, int position) {
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        Glide.with(host.getActivity()).load(deliverHistoryRecord.getCompanyLogoUrl() )
                .transform(new RoundedBitmapTransform(host.getActivity())).into(logo);
        ((TextView) holder.findView(R.id.company_name)).setText("[" + deliverHistoryRecord.getArea() +
                "] " + deliverHistoryRecord.getCompanyName());
        ((TextView) holder.findView(R.id.job_name)).setText(deliverHistoryRecord.getWorkPositionName());
        TextView salary = (TextView) holder.findView(R.id.salary);
        // A missing wage shows the fixed negotiable-wage text instead of an empty field.
        if (deliverHistoryRecord.getWage() == null) {
            salary.setText("工资面议");
        } else {
            salary.setText(deliverHistoryRecord.getWage());
        }

        LinearLayout group1 = (LinearLayout) holder.findView(R.id.step_0);
        LinearLayout group2 = (LinearLayout) holder.findView(R.id.step_1);
        LinearLayout group3 = (LinearLayout) holder.findView(R.id.step_2);
        LinearLayout group4 = (LinearLayout) holder.findView(R.id.step_3);

        ImageView item2 = (ImageView) holder.findView(R.id.luyong);
        ImageView item3 = (ImageView) holder.findView(R.id.chakan);
        ImageView item4 = (ImageView) holder.findView(R.id.mianshi);

        // A null state is written back to the record as "0", so it is shown as the first step;
        // switching on a null String would throw a NullPointerException.
        if (deliverHistoryRecord.getState() == null) {
            deliverHistoryRecord.setState("0");
        }
        // States form a ladder: "0" marks chakan not passed and hides step_2 and step_3; "1"
        // passes chakan, marks mianshi not passed and shows step_2; "2" also passes mianshi, marks
        // luyong not passed and shows step_3; "3" marks all three passed. Any other value changes
        // none of these views, and step_0 and step_1 are never changed here.
        switch (deliverHistoryRecord.getState()) {
            case "0":
                item3.setImageResource(R.drawable.no_pass);
                group3.setVisibility(View.INVISIBLE);
                group4.setVisibility(View.INVISIBLE);
                break;
            case "1":
                item3.setImageResource(R.drawable.pass);
                item4.setImageResource(R.drawable.no_pass);
                group3.setVisibility(View.VISIBLE);
                group4.setVisibility(View.INVISIBLE);
                break;
            case "2":
                item3.setImageResource(R.drawable.pass);
                item4.setImageResource(R.drawable.pass);
                item2.setImageResource(R.drawable.no_pass);
                group3.setVisibility(View.VISIBLE);
                group4.setVisibility(View.VISIBLE);
                break;
            case "3":
                item3.setImageResource(R.drawable.pass);
                item4.setImageResource(R.drawable.pass);
                item2.setImageResource(R.drawable.pass);
                group3.setVisibility(View.VISIBLE);
                group4.setVisibility(View.VISIBLE);
                break;
        }
        // Only the info area is clickable, and its listener is rebuilt on each bind so it carries
        // the record currently shown in the row.
        holder.findView(R.id.deliver_history_info).setOnClickListener(new DeliverHistoryClickListener(this, deliverHistoryRecord));
    }
}
