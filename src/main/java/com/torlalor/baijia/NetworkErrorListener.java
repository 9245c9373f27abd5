/*
 * Listener that ShowLoadingTask hands to the loading view. When the view reports id 4, a short
 * network-connection-error toast is shown. Every other id is ignored.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class NetworkErrorListener implements OffsetListener {
    final ShowLoadingTask loadingTask;

    NetworkErrorListener(ShowLoadingTask showLoadingTask) {
        this.loadingTask = showLoadingTask;
    }

    @Override
    public void onOffsetChanged(int id) {
        if (id != 1 && id == 4) {
            Toast.makeText(loadingTask.host.host.getActivity(), "网络连接错误！", Toast.LENGTH_SHORT).show();
        }
    }
}
