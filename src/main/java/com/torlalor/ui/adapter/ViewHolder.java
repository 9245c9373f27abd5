/*
 * Caches the title, catalog and action button views for a contact row.
 */
package com.torlalor.ui.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder
{
    TextView titleView;

    TextView catalogView;
    Button actionButton;
}
