/*
 * Binds each TagEntity by writing its name with a leading "#" into the tag_name view of the row
 * layout passed to ListDataAdapter.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.TagEntity;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

/**
 * 话题
 */
public class TagAdapter2 extends ListDataAdapter<TagEntity>
{
    public TagAdapter2(Context context, List<TagEntity> list, int layoutResId)
    {
        super(context, list, layoutResId);

    }

    @Override
    protected void bindView(ViewHolder holder, TagEntity item, int position)
    {
        TextView tagName = holder.findView(R.id.tag_name);
        // For example, a tag named "music" is shown as "#music".
        tagName.setText("#"+""+item.getName());

    }


}
