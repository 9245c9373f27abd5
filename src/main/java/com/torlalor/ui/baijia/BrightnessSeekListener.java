/*
 * Applies each seek bar position to the screen brightness through CommonUtil, using the owner's
 * torlalorContext; touch start and stop need no handling.
 */
package com.torlalor.ui.baijia;

import android.widget.SeekBar;

import com.torlalor.util.CommonUtil;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BaijiaRecheckFragment owner;

    BrightnessSeekListener(BaijiaRecheckFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // The raw progress is passed on unscaled, and changes made from code apply too, because
        // fromUser is not checked.
        CommonUtil.setScreenBrightness(progress, owner.torlalorContext);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
