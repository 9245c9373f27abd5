/*
 * Installed by ArticleSearchFragment on its root view. It consumes touches there, so views stacked
 * beneath the search screen never react.
 */
package com.torlalor.ui.baijia;

import android.view.MotionEvent;
import android.view.View;

class ArticleSearchTouchListener implements View.OnTouchListener {
	final ArticleSearchFragment fragment;

	ArticleSearchTouchListener(ArticleSearchFragment articleSearchFragment) {
		this.fragment = articleSearchFragment;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 空实现，屏蔽事件向下传播；
		return true;
	}

}
