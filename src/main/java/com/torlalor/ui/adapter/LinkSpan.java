/*
 * Clickable text span that forwards taps to a given View.OnClickListener and draws its text in the
 * danlanse color from the app resources.
 */
package com.torlalor.ui.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlalor.R;
import com.torlalor.MainHost;

class LinkSpan extends ClickableSpan {
    final CampusCircleAdapter owner;
    MainHost host;
    private final View.OnClickListener listener;

    public LinkSpan(CampusCircleAdapter owner, View.OnClickListener listener, MainHost host) {
        this.owner = owner;
        this.host = host;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
            listener.onClick(v);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
            // super is not called, so only the color is set and the default ClickableSpan
            // underline is left out.
            int colorId = R.color.danlanse;
            ds.setColor(host.getActivity().getResources().getColor(colorId));
    }
}
