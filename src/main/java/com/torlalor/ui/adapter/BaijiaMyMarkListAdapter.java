/*
 * Gives ListDataAdapter the row layout for a list of String arrays; bindView sets no views, so
 * each row shows the layout as inflated.
 */
package com.torlalor.ui.adapter;

import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.base.ListDataAdapter;
import com.torlalor.ui.base.ViewHolder;

import java.util.List;

public class BaijiaMyMarkListAdapter extends ListDataAdapter<String[]> {

    public BaijiaMyMarkListAdapter(MainController host, List<String[]> data) {
        super(host.getActivity(), data, R.layout.item_torlalor_baijia_my_mark_list);
    }

    @Override
    protected void bindView(ViewHolder holder, String[] entity, int position) {

    }
}
