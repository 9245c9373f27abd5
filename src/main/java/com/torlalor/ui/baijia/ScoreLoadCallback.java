/*
 * Progress callback given to the loading dialog when the score list is paged at its bottom. It
 * reacts only to offset 2, by showing a toast, and ignores every other offset.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

/**
 * loading进度回调
 */
class ScoreLoadCallback implements OffsetListener {
    final ScoreScrollListener scrollListener;

    ScoreLoadCallback(ScoreScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onOffsetChanged(int offset) {
        if (offset == 2) {
            CommonUtil.showToast(x.app().getApplicationContext(), R.string.yishizuixin);
        }
    }
}
