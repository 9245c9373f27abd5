package com.torlalor.ui.baijia;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Asks the server for the schools whose name holds what is typed in the search box; the reply
 * fills the school list.
 */
class SchoolSearchWatcher implements TextWatcher {
    final SchoolSelectFragment fragment;

    SchoolSearchWatcher(SchoolSelectFragment fragment) {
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
        String name = s.toString().trim();
        // An empty box asks for nothing.
        if (name.length() > 0) {
            fragment.navigator.schoolPresenter.requestSchools(name, null);
        }
    }
}
