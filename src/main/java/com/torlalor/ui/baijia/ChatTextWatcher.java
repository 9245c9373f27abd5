/*
 * Keeps the chat send button's look in step with the input: white text on one background while
 * there is any text, grey text on another when it is empty.
 */
package com.torlalor.ui.baijia;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.torlalor.R;

class ChatTextWatcher implements TextWatcher {
    final LiveWatchFragment host;
    final View rootView;

    ChatTextWatcher(LiveWatchFragment host, View rootView) {
        this.host = host;
        this.rootView = rootView;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        TextView tv = (TextView) rootView.findViewById(R.id.send_button);
        // Any length above 0, even one space, counts as text; the button is looked up again on
        // each change.
        if (s.toString().length() > 0) {
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundResource(R.drawable.torlalor_edit_bg_3);
        } else {
            tv.setTextColor(Color.parseColor("#d2d2d2"));
            tv.setBackgroundResource(R.drawable.torlalor_edit_bg_2);
        }
    }
}
