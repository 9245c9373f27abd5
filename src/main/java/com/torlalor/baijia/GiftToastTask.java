/*
 * Shows a short toast after a gift request returns. The toast shows the server's data text when
 * present, and otherwise the default 赠送成功！ (sent successfully).
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.torlalor.result.RequestResult;

// 礼物赠送 -- 显示提示
class GiftToastTask implements Runnable {
    final LivePresenter host;
    final RequestResult result;

    GiftToastTask(LivePresenter livePresenter, RequestResult requestResult) {
        this.host = livePresenter;
        this.result = requestResult;
    }

    @Override
    public void run() {
        String value = result.getData() == null ? "赠送成功！" : result.getData().toString();
        Toast.makeText(host.host.getActivity(), value, Toast.LENGTH_SHORT).show();
    }
}
