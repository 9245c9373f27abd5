/*
 * Renders each MenuItem as a row with an optional icon and a title. Rows are inflated through the
 * owning DialogMenu's inflater and recycled with a view holder.
 */
package com.torlalor.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.ui.view.menu.MenuItem;

import java.util.List;

class DialogMenuAdapter extends ArrayAdapter<MenuItem> {
    final DialogMenu dialogMenu;

    public DialogMenuAdapter(DialogMenu dialogMenu, Context context, List items) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, items);
        this.dialogMenu = dialogMenu;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        DialogMenuViewHolder holder;
        // New rows cache their icon and title views in a tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = dialogMenu.inflater.inflate(R.layout.menu_list_item, null);
            holder = new DialogMenuViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }else{
            holder = (DialogMenuViewHolder) convertView.getTag();
        }

        MenuItem item = getItem(position);
        if (item.getIcon() != null) {
            holder.icon.setImageDrawable(item.getIcon());
            holder.icon.setVisibility(View.VISIBLE);
        }else{
            // Recycled rows may still carry an earlier icon, so a null icon must hide the view
            // explicitly.
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(item.getTitle());
        return convertView;
    }
}
