package com.torlalor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.R;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;
import com.torlalor.util.CircleBorderTransform;

import java.util.List;

/**
 * Member grid of the group detail page. It starts with the tiles given to the constructor: uid 0
 * adds members and uid 1 (creator only) removes them. Members are kept ahead of those tiles.
 */
public class GroupInfoView extends ListDataAdapter<SimpleUserRecord> {

    private Context context;

    public GroupInfoView(Context context, List<SimpleUserRecord> tiles, int layoutRes) {
        super(context, tiles, layoutRes);
        this.context = context;
    }

    private static boolean isTile(SimpleUserRecord user) {
        return user.getUid() == 0 || user.getUid() == 1;
    }

    /**
     * Inserts the members before the add and remove tiles.
     */
    public synchronized void addItems(List<SimpleUserRecord> members) {
        int index = 0;
        while (index < getItems().size() && !isTile(getItems().get(index))) {
            index++;
        }
        getItems().addAll(index, members);
        notifyDataSetChanged();
    }

    /**
     * Removes the members and keeps the tiles.
     */
    public synchronized void clear() {
        for (int i = getItems().size() - 1; i >= 0; i--) {
            if (!isTile(getItems().get(i))) {
                getItems().remove(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, SimpleUserRecord user, int position) {
        ImageView icon = holder.findView(R.id.friend_img);
        TextView name = holder.findView(R.id.user_name);
        if (user.getUid() == 0) {
            icon.setImageResource(android.R.drawable.ic_input_add);
            name.setText("添加");
        } else if (user.getUid() == 1) {
            icon.setImageResource(android.R.drawable.ic_delete);
            name.setText("删除");
        } else {
            Glide.with(context).load(user.getHeadImgUrl()).centerCrop()
                    .transform(new CircleBorderTransform(context, 1, Color.parseColor("#eeeeee")))
                    .placeholder(R.drawable.def).error(R.drawable.loaderror).into(icon);
            name.setText(user.getShowName());
        }
    }
}
