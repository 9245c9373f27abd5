/*
 * Renders each MenuItem of a PopupMenu as an icon-and-title row. Rows are inflated through the
 * menu's inflater and recycled through a PopupMenuViewHolder tag.
 */
package com.torlalor.ui.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.R;

import java.util.List;

class PopupMenuAdapter extends ArrayAdapter<MenuItem> {
    final PopupMenu popupMenu;

    public PopupMenuAdapter(PopupMenu popupMenu, Context context, List items) {
        // Resource 0 is unused because getView inflates menu_list_item itself.
        super(context, 0, items);
        this.popupMenu = popupMenu;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        PopupMenuViewHolder holder;
        // Only new rows inflate and look up child views; recycled rows reuse the cached holder.
        if (convertView == null) {
            convertView = popupMenu.inflater.inflate(R.layout.menu_list_item, null);
            holder = new PopupMenuViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else{
            holder = (PopupMenuViewHolder) convertView.getTag();
        }

        MenuItem item = getItem(position);
        if (item.getIcon() != null) {
            holder.icon.setImageDrawable(item.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
        }else{
            // A recycled row can still show an earlier item's icon, so a null icon must hide it
            // explicitly.
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        return convertView;
    }
}
