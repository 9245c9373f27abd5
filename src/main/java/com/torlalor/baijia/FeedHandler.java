/*
 * Appends each batch from CampusFeedPresenter.handleListResult to the feed adapters on the
 * handler's thread. Only what 1 is handled, and obj must then be a list of CampusDynamicEntity.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torlalor.entity.CampusDynamicEntity;

import java.util.List;

class FeedHandler extends Handler {
    final CampusFeedPresenter presenter;

    FeedHandler(CampusFeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        List<CampusDynamicEntity> entity = null;
        switch (msg.what) {
            case 1:
                entity = (List<CampusDynamicEntity>) msg.obj;
                // An empty batch shows a toast and leaves the footer and listener alone.
                if (entity.size() == 0) {
                    Toast.makeText(presenter.activity.getActivity(), "已无更多数据!", 1000).show();
                } else {
                    if (presenter.footerView != null) presenter.footerView.setVisibility(View.GONE);
                    if (presenter.listener != null) presenter.listener.appendAll(entity);
                }
                if (presenter.adapter != null) {
                    // Checked before appendAll, so loading is hidden only for the first batch into
                    // an empty adapter; adapter also receives empty batches and still completes
                    // the load-more view.
                    if (presenter.adapter.getCount() == 0) {
                        presenter.activity.hideLoading(1);
                    }
                    presenter.adapter.appendAll(entity);
                    if (presenter.loadMore != null) {
                        presenter.loadMore.loadComplete();
                    }
                }
                break;
            default:
                break;
        }
    }
}
