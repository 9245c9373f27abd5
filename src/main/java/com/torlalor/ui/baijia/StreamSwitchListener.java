package com.torlalor.ui.baijia;

import android.widget.CompoundButton;

import com.torlalor.R;

/**
 * On selects the HLS url with hardware decode, off the RTMP url without it. Either way the stream
 * restarts, and videoSource holds whichever url is active.
 */
class StreamSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LiveWatchFragment host;

    StreamSwitchListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stops first. PlayerHandler then waits for idle before opening the new url.
        host.mVV.stopPlayback();
        if (isChecked) {
            host.settingSwitch.setTrackResource(R.drawable.kai);
            host.videoSource = host.roomEntity.getHlsurl();
            host.isHwDecode = true;
        } else {
            host.settingSwitch.setTrackResource(R.drawable.guan);
            host.videoSource = host.roomEntity.getRtmpurl();
            host.isHwDecode = false;
        }

        host.eventHandler.sendEmptyMessage(0);
    }
}
