/*
 * Shows the expand view when the text view has six or more lines and hides it otherwise.
 */
package com.torlalor.ui.adapter;

import android.view.View;
import android.widget.TextView;

class TextExpandRunnable implements Runnable
{
    final CampusDynamicAdapter adapter;
    final TextView textView;
    final TextView expandView;

    TextExpandRunnable(CampusDynamicAdapter adapter, TextView textView, TextView expandView)
    {
        this.adapter = adapter;
        this.textView = textView;
        this.expandView = expandView;
    }

    @Override
    public void run()
    {
        // getLineCount reports 0 until the TextView has been laid out, so this check must run
        // after layout. Six lines show the expand view and five hide it.
        if (textView.getLineCount() >= 6)
        {
            expandView.setVisibility(View.VISIBLE);
        }
        else
        {
            expandView.setVisibility(View.GONE);
        }
    }
}
