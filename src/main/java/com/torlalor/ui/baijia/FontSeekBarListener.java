/*
 * Seek bar listener that passes each progress value straight to CommonUtil.setScreenBrightness for
 * the fragment's host, so dragging changes screen brightness. The start and stop tracking
 * callbacks do nothing.
 */
package com.torlalor.ui.baijia;

import android.widget.SeekBar;

import com.torlalor.util.CommonUtil;

class FontSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final BaijiaAuditFragment fragment;

    FontSeekBarListener(BaijiaAuditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {//当拖动条的滑块位置发生改变时触发该方法,在这里直接使用参数progress，即当前滑块代表的进度值
        CommonUtil.setScreenBrightness(progress, fragment.torlalor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {//表示进度条刚开始拖动，开始拖动时候触发的操作
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {// 停止拖动时候
    }
}
