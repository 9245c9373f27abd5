/*
 * Lists majors by name, putting each MajorEntity's name into the row's text_item view. The caller
 * chooses the row layout, so that layout must contain text_item.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.entity.MajorEntity;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class MajorAdapter extends com.torlalor.ui.base.ListDataAdapter<MajorEntity>{

    public MajorAdapter(Context context, List<MajorEntity> majors, int layoutResId) {
        super(context, majors, layoutResId);
    }

    @Override
    protected void bindView(ViewHolder holder, MajorEntity item, int position) {
        TextView name = (TextView) holder.findView(R.id.text_item);
        name.setText(item.getName());
    }

}
