package com.torlalor.ui.baijia;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the articles for what is typed in the search box. The reply fills the result list; an
 * empty result shows the hot search words again.
 */
class ArticleSearchTextWatcher implements TextWatcher {
    final ArticleSearchFragment fragment;

    ArticleSearchTextWatcher(ArticleSearchFragment fragment) {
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
        fragment.navigator.articleController.requestArticleSearch(s.toString().trim());
    }
}
