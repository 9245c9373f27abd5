package com.torlalor.ui.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.torlalor.MainHost;
import com.torlalor.R;

/**
 * A user's name in a comment. A tap opens that user's card, unless the name is an alias, which
 * must not lead to the real person.
 */
public class UserNameSpan extends ClickableSpan {
    final String uid;
    final MainHost host;
    final boolean isRealName;

    public UserNameSpan(String uid, String name, MainHost host) {
        this(uid, name, host, true);
    }

    public UserNameSpan(String uid, String name, MainHost host, boolean isRealName) {
        this.uid = uid;
        this.host = host;
        this.isRealName = isRealName;
    }

    @Override
    public void onClick(View widget) {
        if (isRealName) {
            host.userController.showPersonCard(uid);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Same colour as the mention links, without an underline.
        ds.setColor(host.getActivity().getResources().getColor(R.color.danlanse));
    }
}
