package com.torlalor.ui.article;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment box of the article page. onCommentClick reads and checks the text only when
 * sending, so typing changes nothing else.
 */
class CommentTextWatcher implements TextWatcher {
    final ArticleDetailFragment fragment;

    CommentTextWatcher(ArticleDetailFragment fragment) {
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
