/*
 * Caches a PopupMenu row's icon and title views for recycled rows.
 */
package com.torlalor.ui.view.menu;

import android.widget.ImageView;
import android.widget.TextView;

class PopupMenuViewHolder {
    ImageView icon;
    TextView title;
}
