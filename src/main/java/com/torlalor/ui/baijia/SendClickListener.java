/*
 * Send button handler; it calls host.sendDanmu(null), the same call the editor's send action
 * makes.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final LiveWatchFragment host;

    SendClickListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.sendDanmu(null);
    }
}
