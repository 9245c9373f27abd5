package com.torlalor.ui.baijia;

import android.widget.CompoundButton;

import com.torlalor.R;

/**
 * On selects the HLS url with hardware decode, off the RTMP url without it. Either way the stream
 * restarts, and rtmpUrl holds whichever url is active.
 */
class StreamSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LiveWatchFragment host;

    StreamSwitchListener(LiveWatchFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stops first. PlayerHandler then waits for idle before opening the new url.
        host.videoView.stopPlayback();
        if (isChecked) {
            host.settingSwitch.setTrackResource(R.drawable.kai);
            host.rtmpUrl = host.roomEntity.getHlsurl();
            host.hardwareDecode = true;
        } else {
            host.settingSwitch.setTrackResource(R.drawable.guan);
            host.rtmpUrl = host.roomEntity.getRtmpurl();
            host.hardwareDecode = false;
        }

        host.eventHandler.sendEmptyMessage(0);
    }
}
