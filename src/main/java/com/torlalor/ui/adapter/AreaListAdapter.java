/*
 * Binds each area map to a list row: the "area" value becomes the text, the "select" value picks
 * the background, and the row layout gets a WorkPlaceClickListener that holds this adapter, the
 * map and the text view.
 */
package com.torlalor.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;
import java.util.Map;

public class AreaListAdapter extends ListDataAdapter<Map> {

    MainController host;

    public AreaListAdapter(MainController host, List<Map> datas, int itemViewResource) {
        super(host.getActivity(), datas, itemViewResource);
        this.host = host;
    }

    @Override
    protected void bindView(ViewHolder holder, final Map t, int position) {

        TextView area = (TextView) holder.findView(R.id.city);
        area.setText((String)t.get("area"));

        // "select" is compared as a string, so the key must be present; "0" gives a white
        // background and any other value gives the fixed highlight color.
        if(t.get("select").equals("0")){
           area.setBackgroundColor(Color.WHITE);
        }
        else{
            area.setBackgroundColor(Color.parseColor("#018be6"));
        }



        View areaLayout = holder.findView(R.id.area);
        areaLayout.setOnClickListener(new WorkPlaceClickListener(this,t,area));
    }
}
