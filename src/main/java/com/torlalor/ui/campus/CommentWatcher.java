package com.torlalor.ui.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment box of the detail page. The page reads the box only when sending, so typing
 * changes nothing else.
 */
class CommentWatcher implements TextWatcher {
    final CampusDynamicDetailFragment fragment;

    CommentWatcher(CampusDynamicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
