/*
 * Routes editor actions on the chat input to host.sendDanmu(null).
 */
package com.torlalor.ui.baijia;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEnterListener implements TextView.OnEditorActionListener {

    final LiveWatchFragment host;

    SearchEnterListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // send on the IME send action or the Enter key
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter sends both a down and an up event; acting only on ACTION_DOWN, or
            // on a null event from the soft keyboard, sends once per press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                host.sendDanmu(null);
            }
        } else {
            return false;
        }
        // Returning true consumes the matching events; any other action returns false so default
        // handling applies.
        return true;
    }
}
