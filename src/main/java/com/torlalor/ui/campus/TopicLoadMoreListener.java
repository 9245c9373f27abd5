/*
 * Requests the next page of TopicDetailFragment's list, using the version of the last loaded
 * entity as the cursor and -10 as the count argument. Nothing is requested while the list is
 * empty.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.ActionCallback;

class TopicLoadMoreListener implements ActionCallback {
    final TopicDetailFragment fragment;

    TopicLoadMoreListener(TopicDetailFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onAction() {
        if (fragment.adapter.getCount() > 0) {
            // Unlike the feed's load-more, nothing here schedules loadComplete. The list was
            // handed to settingController as loadMore in initViews.
            fragment.controller.settingController.sendCommentRequest(
                    fragment.adapter.getEntity(
                            fragment.adapter.getCount() - 1).getVersion(), -10, fragment.uid);
        }
    }
}
