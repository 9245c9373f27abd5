/*
 * Hides the nickname tip layout once its fade-out animation ends.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.view.animation.Animation;

class HideTipAnimationListener implements Animation.AnimationListener {
    final CampusDynamicDetailFragment host;

    HideTipAnimationListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set to GONE rather than left at zero alpha, so the layout stops taking space and
        // touches; start and repeat need no action.
        host.tipLayout.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
