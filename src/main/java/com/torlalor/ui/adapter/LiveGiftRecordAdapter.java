/*
 * Shows live-stream gift records in item_torlalor_live_gift_record rows: the sender with their
 * school, the gift icon, the count and the score gained. bindView reads each record's nested user
 * and gift entities, and addRecords appends a further batch and refreshes the list.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.R;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CommonUtil;

import java.util.List;

/**
 * 直播消息适配器
 */
public class LiveGiftRecordAdapter extends ListDataAdapter<LiveGiftRecordEntity> {

    /**
     * The context passed at construction, used for the Glide loads of the gift icons.
     */
    Context context2;

    public LiveGiftRecordAdapter(Context context, List<LiveGiftRecordEntity> records) {
        super(context, records, R.layout.item_torlalor_live_gift_record);
        this.context2 = context;
    }

    @Override
    protected void bindView(ViewHolder holder, LiveGiftRecordEntity item, int position) {
        TextView userInfo = (TextView) holder.findView(R.id.user_info);
        ImageView giftImg = (ImageView) holder.findView(R.id.gift_img);
        TextView giftCount = (TextView) holder.findView(R.id.gift_count);
        TextView allScore = (TextView) holder.findView(R.id.all_score);

        // The sender line is display name + "-[" + school + "]". Each record needs a non-null user
        // entity, and a null school prints as "null".
        userInfo.setText(CommonUtil.getUserEntityDisplayName(item.getUserEntity())+"-["+
                item.getUserEntity().getSchool()+"]");
        Glide.with(context2)
                .load(item.getLiveGiftEntity().getUrl())
                .placeholder(R.drawable.def)
                .error(R.drawable.loaderror)
                .into(giftImg);
        // Count and score get "x" and "+" prefixes; for example, count 3 and score 30 show "x3"
        // and "+30".
        giftCount.setText("x"+item.getCount());
        allScore.setText("+"+item.getScore());
    }

    public void addRecords(List<LiveGiftRecordEntity> records) {
        super.getItems().addAll(records);
        notifyDataSetChanged();
    }

}
