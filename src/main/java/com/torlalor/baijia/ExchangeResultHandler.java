/*
 * Shows the outcome of a goods-exchange request: the presenter wraps each result in a Message, and
 * this handler toasts the result's data and then hides the loading indicator on the handler's
 * thread.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torlalor.result.RequestResult;

class ExchangeResultHandler extends Handler {
    final GoodsExchangePresenter presenter;

    ExchangeResultHandler(GoodsExchangePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        RequestResult result = (RequestResult) msg.obj;
        if ("0".equals(result.getError_no()) || !"-1".equals(result.getError_no())) {
        }

        // This runs for every result whatever its error code, so getData() must not be null.
        Toast.makeText(this.presenter.host.getActivity(), result.getData().toString(), Toast.LENGTH_SHORT).show();
        this.presenter.host.hideLoading(Integer.valueOf(0));
    }
}
