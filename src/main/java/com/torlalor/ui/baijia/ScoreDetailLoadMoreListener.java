package com.torlalor.ui.baijia;

import com.torlalor.ui.adapter.BaijiaScoreDetailAdapter;
import com.torlalor.ui.view.ActionCallback;

class ScoreDetailLoadMoreListener implements ActionCallback {
	
	final BaijiaScoreDetailAdapter adapter;
	final BaijiaScoreDetailFragment fragment;
	
	ScoreDetailLoadMoreListener(
			BaijiaScoreDetailFragment baijiaScoreDetailFragment,
			BaijiaScoreDetailAdapter detailAdapter) {
		this.fragment = baijiaScoreDetailFragment;
		this.adapter = detailAdapter;
	}

	@Override
	public void onAction() {
		// An empty list has no last item, so no request is sent; loadComplete is still scheduled.
		if(adapter.getCount() > 0){
			// The cursor is the last item's id as a string, e.g. id 57 is sent as "57" with size
			// "10".
			fragment.navigator.classController.sendScorePage(fragment.scoreId, adapter.getItem(adapter.getCount() - 1).getId() + "", "10");
		}
		fragment.handler.postDelayed(new LoadMoreRunnable(this), 2000);		
	}
}
