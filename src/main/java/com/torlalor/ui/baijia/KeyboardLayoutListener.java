package com.torlalor.ui.baijia;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

/**
 * Shows inputPopView while the keyboard is up. When the keyboard goes down, the input popup is closed
 * and dropped.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LiveWatchFragment host;
    final View rootView;

    KeyboardLayoutListener(LiveWatchFragment host, View rootView) {
        this.host = host;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        // This is the part of the root hidden below the visible frame. For example, a root of 1920
        // px with a visible bottom of 1100 px gives 820 px.
        int heightDiff = rootView.getHeight() - r.bottom;

        // With no popup there is nothing to manage, so layouts are ignored until one is set.
        if (host.inputPopup == null) {
            return;
        }
        if (DisplayUtils.pxToDp(heightDiff) > 100) { // if more than 100 dp, probably a keyboard...
            host.inputPopView.setVisibility(View.VISIBLE);
        } else {
            host.inputPopView.setVisibility(View.GONE);
            host.inputPopup.dismiss();
            // Nulled so later layouts return early instead of dismissing it again.
            host.inputPopup = null;
        }

    }
}
