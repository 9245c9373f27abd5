/*
 * On each global layout of the window, compares the root height with the visible frame and calls
 * toggleEmojiPanel(1) on TopicDetailFragment's adapter when the hidden part exceeds 100 after
 * pxToDp, otherwise toggleEmojiPanel(0).
 */
package com.torlalor.ui.campus;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

class KeyboardLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    final TopicDetailFragment fragment;
    final View rootView;

    KeyboardLayoutListener2(TopicDetailFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // For example, a 1920 px root with a visible bottom of 1920 gives 0, so
        // toggleEmojiPanel(0) is called.
        int heightDiff = rootView.getHeight() - r.bottom;
        if (DisplayUtils.pxToDp(heightDiff) > 100) { // 说明键盘是弹出状态
            fragment.adapter.toggleEmojiPanel(1);
        } else {
            fragment.adapter.toggleEmojiPanel(0);
        }
    }
}
