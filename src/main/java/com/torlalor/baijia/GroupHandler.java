/*
 * Handles GroupController's result messages on the handler's thread, where it can show toasts and
 * update the adapter. Each code closes the loading dialog through MainController.hideLoading. The
 * error and creation codes also show a toast.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

class GroupHandler extends Handler {

    final GroupController presenter;

    GroupHandler(GroupController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                presenter.host.hideLoading(1);
                break;
            case 1:
                Toast.makeText(presenter.host.getActivity(), "发生错误！", 1000).show();
                presenter.host.hideLoading(3);
                break;
            case 2:
                presenter.host.hideLoading(2);
                break;
            case 3:
                // msg.obj is the list built by onGroupListResult, and memberAdapter must already
                // be set when this runs.
                presenter.memberAdapter.setGroups((List) msg.obj);
                presenter.memberAdapter.notifyDataSetChanged();
                presenter.host.hideLoading(1);
                break;
            case 4:
                Toast.makeText(presenter.host.getActivity(), "创建成功！", 1000).show();
                presenter.host.hideLoading(1);
                break;
            default:
                break;
        }
    }

}
