/*
 * Decides whether the soft keyboard is up from the create screen's layout. It subtracts the bottom
 * of contentLayout's visible window frame from the root view's height, and a gap over 100 dp
 * counts as shown. PopupDismissListener sets autoLocate back to true when the popup closes.
 */
package com.torlalor.ui.campus;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.torlalor.TorlalorActivity;
import com.torlalor.util.DisplayUtils;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CampusCreateFragment owner;

    KeyboardVisibilityListener(CampusCreateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        owner.contentLayout.getWindowVisibleDisplayFrame(r);
        int heightDiff = owner.contentLayout.getRootView().getHeight() - r.bottom;
        // Keyboard shown calls showEmojiToolbar. Hidden dismisses the activity's popup, but
        // only when autoLocate is set.
        if (DisplayUtils.pxToDp(heightDiff) > 100) {
            //键盘显示时执行
            owner.showEmojiToolbar();
        } else {
            // 键盘隐藏

            if (((TorlalorActivity) owner.context.getActivity()).autoLocate) {
                // The null check is needed because PopupDismissListener clears popupWindow once it
                // has closed, and this listener keeps firing on later layouts.
                if (((TorlalorActivity) owner.context.getActivity()).popupWindow != null) {
                    ((TorlalorActivity) owner.context.getActivity()).popupWindow.dismiss();

                }

            }

        }
    }
}
