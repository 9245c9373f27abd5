/*
 * Starts a history load when scrolling stops at the top of the chat list. It shows the loading
 * icon and attaches a spin animation whose listener does the loading.
 */
package com.torlalor.ui.friends;

import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

class HistoryScrollListener
    implements AbsListView.OnScrollListener {
final ChatDetailFragment chat;
final ImageView loadingIcon;

HistoryScrollListener(ChatDetailFragment fragment, ImageView loadingimageview) {
    super();
    chat = fragment;
    loadingIcon = loadingimageview;
}

@Override
public void onScroll(AbsListView alistview, int i, int j, int k) {
}

@Override
public void onScrollStateChanged(AbsListView absListView, int i) {
    // All conditions must hold: the header row is first visible, the state is 0
    // (SCROLL_STATE_IDLE), the icon exists and the list has records.
    if ((absListView.getFirstVisiblePosition() == 0) && i == 0 && loadingIcon != null && (chat.adapter.getCount() != 0)) {
        loadingIcon.setVisibility(View.VISIBLE);
        // One full turn about the icon's centre (1 is RELATIVE_TO_SELF, 0.5 the midpoint), lasting
        // 500 ms.
        RotateAnimation rotateanimation = new RotateAnimation(0.0F, 360F, 1, 0.5F, 1, 0.5F);
        rotateanimation.setDuration(500L);
        loadingIcon.setAnimation(rotateanimation);
        rotateanimation.setAnimationListener(new HistoryLoadAnimationListener(this));
    }
}
}
