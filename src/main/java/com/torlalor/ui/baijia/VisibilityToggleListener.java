/*
 * Danmu switch handler: checked shows the chat list with the kai track; unchecked sets the list to
 * GONE, so it takes no layout space, and shows the guan track.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.CompoundButton;

import com.torlalor.R;

class VisibilityToggleListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LiveWatchFragment host;

    VisibilityToggleListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            host.danmuSwitch.setTrackResource(R.drawable.kai);
            host.chatList.setVisibility(View.VISIBLE);
        } else {
            host.danmuSwitch.setTrackResource(R.drawable.guan);
            host.chatList.setVisibility(View.GONE);
        }
    }
}
