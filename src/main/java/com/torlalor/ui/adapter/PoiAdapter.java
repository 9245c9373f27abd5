/*
 * Lists location points by name and gives each row a PoiClickListener that carries the row
 * position and the point. The listener uses the activity's controller to pop the current fragment.
 */
package com.torlalor.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.location.Poi;
import com.torlalor.TorlalorActivity;
import com.torlalor.R;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class PoiAdapter extends com.torlalor.ui.base.ListDataAdapter<Poi> {

    TorlalorActivity activity = null;

    public PoiAdapter(Context context, List<Poi> pois, int layoutResId) {
        super(context, pois, layoutResId);

        // The context must be a TorlalorActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (TorlalorActivity) context;
    }

    @Override
    protected void bindView(ViewHolder holder, final Poi item, final int position) {
        TextView name = (TextView) holder.findView(R.id.location_name);
        name.setText(item.getName());

        holder.getRootView().setOnClickListener(new PoiClickListener(this, position, item));
    }



}
