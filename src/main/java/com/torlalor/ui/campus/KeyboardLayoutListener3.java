/*
 * On every global layout of the decor view, and only while the activity's fragment back stack is
 * empty, measures how much of the window's bottom is covered. It tells the list adapter to toggle
 * its emoji panel with 1 when that exceeds 100 dp, and with 0 otherwise.
 */
package com.torlalor.ui.campus;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.torlalor.util.DisplayUtils;

class KeyboardLayoutListener3 implements ViewTreeObserver.OnGlobalLayoutListener {
    final CampusCircleListFragment owner;

    KeyboardLayoutListener3(CampusCircleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.host.getActivity().getFragmentManager().getBackStackEntryCount() == 0) {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            owner.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Covered height is the decor view's height minus the visible frame's bottom; for
            // example, 1920 px tall with the visible bottom at 1100 px gives 820 px, which is
            // converted to dp before the comparison.
            int heightDiff = owner.getActivity().getWindow().getDecorView().getHeight() - r.bottom;

            if (DisplayUtils.pxToDp(heightDiff) > 100) {
                //键盘显示时执行
                owner.adapter.toggleEmojiPanel(1);
            } else {

                owner.adapter.toggleEmojiPanel(0);
                //键盘隐藏时执行
            }
        }
    }
}
