/*
 * Hands parsed campus dynamic batches from CampusDynamicPresenter to its adapter on the handler's
 * thread. Only what 1 is handled: an empty list shows a no-more-data toast, and a non-empty one is
 * appended and hides the footer.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torlalor.entity.CampusDynamicEntity;

import java.util.List;

class CampusDynamicHandler extends Handler {
    final CampusDynamicPresenter presenter;

    CampusDynamicHandler(CampusDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        List<CampusDynamicEntity> entity = null;
        switch (msg.what) {
            case 1:
                entity = (List<CampusDynamicEntity>) msg.obj;
                if (entity.size() == 0) {
                    Toast.makeText(presenter.activity.getActivity(), "已无更多数据!", 1000).show();
                }
                if (entity.size() > 0) {
                    // Checked before addAll, so hideLoading(1) runs only when the first batch
                    // lands in an empty adapter; setAdapter must have been called before a
                    // non-empty batch arrives.
                    if (presenter.adapter.getCount() == 0) this.presenter.activity.hideLoading(1);
                    presenter.adapter.addAll(entity);
                    if (presenter.footerView != null) presenter.footerView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
