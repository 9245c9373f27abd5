package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

/**
 * Hot topic list. The topic handler swaps in each new result with setItems.
 */
public class DynamicAdapter extends ListDataAdapter<TagEntity> {

    public DynamicAdapter(Context context, List<TagEntity> items, int layoutRes) {
        super(context, items, layoutRes);
    }

    /**
     * The base class only swaps the list, so the view is told here that the rows changed.
     */
    @Override
    public synchronized void setItems(List<TagEntity> items) {
        super.setItems(items);
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, TagEntity item, int position) {
        ((TextView) holder.findView(R.id.hot_topic_title)).setText("#" + item.getName() + "#");
    }
}
