/*
 * Applies WorkPositionPresenter results to the job list on the handler's thread. what 0 and 2
 * append a page to the adapter and report hideLoading 1, or 2 when the page is null or empty. what
 * 1 sets the empty-list background. what 3 stops the pull-to-refresh spinner, then prepends the
 * new records or shows a toast saying the list is already current. When the adapter was empty
 * before records arrive, the empty background is replaced with a plain ColorDrawable.
 */
package com.torlalor.baijia;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.db.record.WorkPositionRecord;

import org.xutils.x;

import java.util.List;

class RefreshHandler extends Handler {

    final WorkPositionPresenter presenter;

    RefreshHandler(WorkPositionPresenter presenter){
        super();
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        // Messages that arrive before the presenter has a view are dropped without any effect.
        if (this.presenter.view != null) {
            SwipeRefreshLayout view = (SwipeRefreshLayout) this.presenter.view.findViewById(R.id.workplace_refreshable_view);
            switch (message.what) {
                case 0:
                    if (message.obj != null && ((List) message.obj).size() != 0) {
                        if (this.presenter.adapter.getCount() == 0) {
                            // setBackground needs API 16 (JELLY_BEAN); on older devices the empty
                            // background stays in place.
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && view != null) {
                                view.setBackground(new ColorDrawable());
                            }
                        }

                        this.presenter.adapter.addRecords((List) message.obj);
                        presenter.statusCallback.hideLoading(1);
                        break;
                    } else {
                        presenter.statusCallback.hideLoading(2);
                        return;
                    }
                case 1:
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.bg_kong);
                    }
                    return;
                case 2:
                    List<WorkPositionRecord> recordList = (List) message.obj;
                    if (recordList != null && recordList.size() != 0) {
                        if (this.presenter.adapter.getCount() == 0) {
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && view != null) {
                                view.setBackground(new ColorDrawable());
                            }
                        }
                        // Unlike case 0, the loading indicator is hidden before the records are
                        // added.
                        presenter.statusCallback.hideLoading(1);
                        this.presenter.adapter.addRecords(recordList);
                        break;
                    }
                    else {
                        presenter.statusCallback.hideLoading(2);
                        break;
                    }
                case 3:
                    List<WorkPositionRecord> records = (List) message.obj;
                    view.setRefreshing(false);
                    if (records.size() == 0) {
                        Toast.makeText(x.app(),
                                "已是最新了～", 1000).show();
                    } else {
                        if (this.presenter.adapter.getCount() == 0
                                && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            view.setBackground(new ColorDrawable());
                        }

                        // New records go to the front of the list, unlike the appends in cases 0
                        // and 2.
                        this.presenter.adapter.prependRecords(records);
                    }

                default:
                    break;
            }

        }
    }


}
