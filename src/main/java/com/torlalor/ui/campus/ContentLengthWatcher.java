/*
 * Watches the campus post text field. After each change it shows how many of 200 characters
 * remain; when none remain it shows 0 and raises an alert dialog. After each edit it also sends
 * the whole text to the campus circle controller's sendChatText, at most once per second, timed
 * through lastInputTime.
 */
package com.torlalor.ui.campus;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import com.torlalor.R;

class ContentLengthWatcher implements TextWatcher {
    long lastInputTime ;
    final CampusCreateFragment owner;

    ContentLengthWatcher(CampusCreateFragment owner) {
        this.owner = owner;
        lastInputTime=0;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (null != owner.charCountText) {
            // Counts from the field itself rather than s; 150 characters shows 50, while 200 or
            // 201 both show 0 and raise the dialog again on every change that leaves the text at
            // or over the limit.
            int remaining = 200 - owner.contentText.length();
            if (remaining > 0) {
                owner.charCountText.setText(String.valueOf(remaining));
            } else {

                owner.charCountText.setText(String.valueOf(0));
                new AlertDialog.Builder(owner.context.getActivity()).setTitle(R.string.wenxintishi)
                        .setMessage(R.string.zishuchaoguoxianzhi)
                        .setPositiveButton(R.string.queding, null).show();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        long currentInputTime = System.currentTimeMillis();
        // lastInputTime starts at 0, so the first edit is always sent; edits within 1000 ms of the
        // last send are not sent.
        if(currentInputTime - lastInputTime>1000){
            owner.context.campusCircleController.sendChatText(s.toString());
            lastInputTime=System.currentTimeMillis();
        }
    }
}
