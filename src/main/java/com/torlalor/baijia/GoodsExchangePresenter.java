/*
 * Sends goods-detail and exchange requests through the host controller and hands the replies back
 * to the UI. Goods details are parsed and posted as a GoodsDetailRunnable, and exchange results
 * are sent as a Message to ExchangeResultHandler. setView must be called before details arrive.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.entity.StExchangeRecordEntity;
import com.torlalor.entity.StGoodsEntity;
import com.torlalor.result.RequestResult;

public class GoodsExchangePresenter {
    MainController host;
    View view;
    /**
     * The handler is created with the presenter, so its work runs on the looper of the thread that
     * constructed the presenter.
     */
    private Handler handler = new ExchangeResultHandler(this);

    public GoodsExchangePresenter(MainController host) {
        this.host = host;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void requestExchange(StExchangeRecordEntity exchangeInfo) {
        // Request code 119 with sub-code 0; the exchange record, serialized to a JSON string, is
        // the only argument.
        host.sendRequest(119, 0, System.currentTimeMillis(), JSON.toJSON(exchangeInfo).toString());
    }

    public void onGoodsLoaded(RequestResult rs) {
        // The response data must be a JSON object matching StGoodsEntity.
        final StGoodsEntity goods = (StGoodsEntity) JSON.parseObject(rs.getData().toString(), StGoodsEntity.class);
        handler.post(new GoodsDetailRunnable(this, goods));
    }

    public void requestGoodsDetail(String goodsId) {
        host.sendRequest(200, 0, System.currentTimeMillis(), "" + goodsId);
    }

    public void postResult(RequestResult rs) {
        Message msg = new Message();
        msg.obj = rs;
        handler.sendMessage(msg);
    }
}
