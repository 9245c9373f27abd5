/*
 * Exposes methods to the article detail page's JavaScript so buttons on the page can act on the
 * open article. The four vote and comment-like calls share one 500 ms throttle kept in
 * lastClickTime. Deleting a comment goes through a confirmation dialog, and both of its button
 * listeners hold this bridge.
 */
package com.torlalor.ui.article;

import android.app.AlertDialog;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.torlalor.MainController;
import com.torlalor.util.UrlUtil;

/**
 * ArticleDetail JavaScript Bridge
 */
public class ArticleJsBridge {
    final ArticleDetailFragment fragment;
    /**
     * Time in milliseconds of the last vote or comment-like call, whether it was accepted or
     * refused; the starting value of 0 lets the first call through.
     */
    long lastClickTime;
    MainController activity;

    ArticleJsBridge(ArticleDetailFragment fragment, MainController activity) {
        this.fragment = fragment;
        this.lastClickTime = 0;
        this.activity = activity;
    }
    @JavascriptInterface
    public void attention_author() {
        this.fragment.appData.requestAuthorSearch(String.valueOf(this.fragment.article.getUid()));
    }

    @JavascriptInterface
    public void dis_attention_author() {
        this.fragment.appData.requestArticleComments(this.fragment.article.getUid());
    }

    @JavascriptInterface
    public void dis_upvote() {
        // A call is accepted only if more than 500 ms have passed since the previous one. The time
        // is stored even when a call is refused, so steady tapping keeps being refused: after an
        // accepted tap at 1000 ms, taps at 1300 and 1700 are refused and a tap at 2300 goes
        // through.
        if (System.currentTimeMillis() - this.lastClickTime > 500) {
            this.activity.articleController.cancelUpvote(this.fragment.article.getId());
        } else {
            Toast.makeText(this.fragment.getActivity(), "点击频繁！", 1000).show();
        }
        this.lastClickTime = System.currentTimeMillis();
    }

    @JavascriptInterface
    public void upvote() {
        if (System.currentTimeMillis() - this.lastClickTime > 500) {
            this.activity.articleController.requestArticleLike(this.fragment.article.getId());
        } else {
            Toast.makeText(this.fragment.getActivity(), "点击频繁！", 1000).show();
        }
        this.lastClickTime = System.currentTimeMillis();
    }

    @JavascriptInterface
    public void zhuanlan_comment_like(String commentItemId) {
        if (System.currentTimeMillis() - this.lastClickTime > 500) {
            // commentItemId arrives from the page as text, so a value that is not a decimal long
            // makes Long.parseLong throw NumberFormatException.
            this.activity.articleController.likeComment(this.fragment.article.getId(), Long.parseLong(commentItemId));
        } else {
            Toast.makeText(this.fragment.getActivity(), "点击频繁！", 1000).show();
        }
        this.lastClickTime = System.currentTimeMillis();
    }

    @JavascriptInterface
    public void zhuanlan_comment_unlike(String commentItemId) {
        if (System.currentTimeMillis() - this.lastClickTime > 500) {
            this.activity.articleController.unlikeComment(this.fragment.article.getId(), Long.parseLong(commentItemId));
        } else {
            Toast.makeText(this.fragment.getActivity(), "点击频繁！", 1000).show();
        }
        this.lastClickTime = System.currentTimeMillis();
    }

    @JavascriptInterface
    public void zhuanlan_delete_comment(String commentItemId, String commentItemUid) {
        // The dialog appears only when the decoded uid of the comment's owner equals the current
        // user id as text; for any other uid the call does nothing.
        if (UrlUtil.decode(commentItemUid).equals("" + activity.getCurrentUserId())) {
            new AlertDialog.Builder(activity.getActivity()).setTitle("温馨提示").setMessage("确定要删除么？").setPositiveButton("是",new ConfirmDeleteListener(this, commentItemId)).setNegativeButton("否",new CancelDeleteListener(this)).show();
        }
    }
}
