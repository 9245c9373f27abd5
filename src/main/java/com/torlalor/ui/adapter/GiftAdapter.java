/*
 * Binds live-gift entries into item_torlalor_liwu_list rows through the shared ListDataAdapter
 * base: each row shows the gift's name, picture and price. The selected gift gets a dedicated
 * background drawable and the others get plain white. Selection is read from each entity's
 * isSelected flag, so changing it means updating the entities and refreshing the list.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.MainHost;
import com.torlalor.R;
import com.torlalor.entity.LiveGiftEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

/**
 * 礼物
 */
public class GiftAdapter extends ListDataAdapter<LiveGiftEntity> {

    MainHost host;

    public GiftAdapter(MainHost host, List<LiveGiftEntity> gifts) {
        super(host.getActivity(), gifts, R.layout.item_torlalor_liwu_list);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, LiveGiftEntity item, int position) {
        View view = holder.findView(R.id.main_view);
        // Both branches set a background, so a recycled row never keeps the previous item's
        // selection look.
        if (item.isSelected()) {
            view.setBackgroundResource(R.drawable.selected_shape6);
        } else {
            view.setBackground(new ColorDrawable(Color.WHITE));
        }
        TextView liwuName = (TextView) holder.findView(R.id.liwu_name);
        liwuName.setText(item.getName());

        ImageView liwuImg = (ImageView) holder.findView(R.id.liwu_img);
        // def shows while the picture loads and loaderror shows if it fails.
        Glide.with(host.getActivity())
                .load(item.getUrl())
                .placeholder(R.drawable.def)
                .error(R.drawable.loaderror)
                .into(liwuImg);

        TextView liwuPrice = (TextView) holder.findView(R.id.liwu_price);
        liwuPrice.setText("" + item.getPrice());
    }

    public void addGifts(List<LiveGiftEntity> gifts) {
        // Appends to the list returned by getItems(), then refreshes so the new gifts appear at
        // the end.
        getItems().addAll(gifts);
        notifyDataSetChanged();
    }

}
