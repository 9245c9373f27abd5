/*
 * Seek-bar listener that passes every progress change, whether made by the user or by code, to
 * CommonUtil.setScreenBrightness with the owner's host. Starting or stopping a drag does nothing.
 */
package com.torlalor.ui.baijia;

import android.widget.SeekBar;

import com.torlalor.util.CommonUtil;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final BaijiaMarkFragment owner;


    FontSizeSeekListener(BaijiaMarkFragment owner){
        this.owner = owner;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        CommonUtil.setScreenBrightness(progress, owner.host);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
