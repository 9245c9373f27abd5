/*
 * Shows or hides the emoji panel of CampusCircleFragment3's adapter, depending on whether the soft
 * keyboard seems to be open, on every global layout pass.
 */
package com.torlalor.ui.campus;

import android.app.FragmentManager;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.torlalor.util.DisplayUtils;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final CampusCircleFragment3 parentFragment;

    KeyboardLayoutListener(CampusCircleFragment3 parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void onGlobalLayout() {
        FragmentManager fm = parentFragment.app.getActivity().getFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        // Acts only when the back stack is empty, meaning no pushed page covers this fragment.
        if (backStackEntryCount == 0) {
            Rect r = new Rect();
            // r will be populated with the coordinates of your view that area still visible.
            Window window = parentFragment.getActivity().getWindow();
            View decorView = window.getDecorView();
            decorView.getWindowVisibleDisplayFrame(r);
            int screenHeight = parentFragment.viewRef.get().getHeight();
            int heightDifference = screenHeight - (r.bottom);
            // If the fragment's view is 1920 px tall and the visible frame ends at 1100 px, the
            // difference is 820 px. The panel is set to 1 only if that converts to more than 100
            // dp; otherwise it is set to 0.
            if (DisplayUtils.pxToDp(heightDifference) > 100) { // its probably a keyboard...
                parentFragment.adapter.toggleEmojiPanel(1);
            } else {
                parentFragment.adapter.toggleEmojiPanel(0);
            }
        }
    }
}
