/*
 * Slides RefreshableView's header from its current top margin up to hiddenMargin in 20-pixel steps
 * every 10 ms, then marks the view STATE_DONE. Intermediate margins are applied on the UI thread
 * through progress updates, and onPostExecute applies the final margin.
 */
package com.torlalor.ui.layout;

import android.os.AsyncTask;

class ScrollBackTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView view;

	ScrollBackTask(RefreshableView view) {
		this.view = view;
	}

	/**
	 * 通过滚动设定下拉属性，能够恢复原来的状态
	 * @param params 进行参数设定的参数
	 * @return 返回margin值
	 */
	protected Integer scrollBack(Void... params) {
		int margin = view.headerParams.topMargin;
		while (true) {
			margin = margin + RefreshableView.MIN_OFFSET;
			// Example: with hiddenMargin -120 and a start of 0, it publishes -20 through -100, and
			// -120 ends the loop.
			if (margin <= view.hiddenMargin) {
				break;
			}
			publishProgress(margin);
			view.sleepQuietly(10);
		}
		// Returning hiddenMargin instead of the last step lands the header exactly hidden even
		// when a step overshoots.
		return view.hiddenMargin;
	}
	/**
	 * 完成动态下拉滚动过程，恢复整体状态，状态机设定为完成状态
	 * @param margin
	 */
	protected void onScrollBackDone(Integer margin) {
		view.headerParams.topMargin = margin;
		view.headerView.setLayoutParams(view.headerParams);
		view.state = RefreshableView.STATE_DONE;
	}
	/**
	 * 进度动态变化
	 * @param margins
	 */
	protected void onScrollBackProgress(Integer... margins) {
		view.headerParams.topMargin = margins[0];
		view.headerView.setLayoutParams(view.headerParams);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return scrollBack(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onScrollBackDone(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		onScrollBackProgress(values);
	}
}
