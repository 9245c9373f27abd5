package com.torlalor.ui.view;

/**
 * Told by SideBar which index letter the finger is on.
 */
public interface OnLetterChangedListener {
    void onLetterChanged(String letter);
}
