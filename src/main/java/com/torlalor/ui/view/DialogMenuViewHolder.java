/*
 * Caches a DialogMenu row's icon and title views across recycling.
 */
package com.torlalor.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class DialogMenuViewHolder {
    ImageView icon;
    TextView title;
}
