/*
 * Touch listener for the article detail screen that reports every event as handled. Because of
 * this, the view's own onTouchEvent never runs for the touches it receives.
 */
package com.torlalor.ui.article;

import android.view.MotionEvent;
import android.view.View;

/**
 * 在文章详情页上滑动屏幕回调函数
 */
class DetailTouchListener implements View.OnTouchListener {
    final private ArticleDetailFragment fragment;
    DetailTouchListener(ArticleDetailFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消费所有触摸事件
        return true;
    }
}
