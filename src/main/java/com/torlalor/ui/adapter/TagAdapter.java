/*
 * Shows each tag's name wrapped in '#' on both sides; e.g. a tag named campus is displayed as
 * #campus#.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class TagAdapter extends ListDataAdapter<TagEntity> {

    public TagAdapter(Context context, List<TagEntity> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }

    @Override
    protected void bindView(ViewHolder holder, TagEntity t, int position) {
        ((TextView) holder.findView(R.id.campus_tag_textview)).setText('#'+t.getName()+'#');
    }
}
