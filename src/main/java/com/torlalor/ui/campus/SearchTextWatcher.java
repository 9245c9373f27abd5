package com.torlalor.ui.campus;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the topic list for what is typed in the search box. The reply replaces the list, and
 * an empty result shows the no-topic view.
 */
class SearchTextWatcher implements TextWatcher {
    final HotTopicFragment fragment;

    SearchTextWatcher(HotTopicFragment fragment) {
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
        // An empty box asks for the whole list again, as the first load does.
        String key = s.toString().trim();
        fragment.appState.contactController.requestTagAction(key.length() == 0 ? null : key);
    }
}
