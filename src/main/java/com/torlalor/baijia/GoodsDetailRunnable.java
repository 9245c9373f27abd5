/*
 * Fills the goods detail widgets from one parsed goods entity; the presenter posts this runnable
 * to its handler so the views are changed on that handler's thread.
 */
package com.torlalor.baijia;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torlalor.R;
import com.torlalor.entity.StGoodsEntity;

class GoodsDetailRunnable implements Runnable {
    final GoodsExchangePresenter presenter;

    final StGoodsEntity goods;

    GoodsDetailRunnable(GoodsExchangePresenter presenter, StGoodsEntity goods) {
        this.presenter = presenter;
        this.goods = goods;
    }

    @Override
    public void run() {
        // presenter.view must already be set through setView, or these lookups fail.
        ImageView goodsImage = (ImageView) this.presenter.view.findViewById(R.id.goods_src);
        TextView goodsName = (TextView) this.presenter.view.findViewById(R.id.goods_name);
        TextView goodsPrice = (TextView) this.presenter.view.findViewById(R.id.goods_store_price);
        // Glide shows the def drawable while the picture loads and loaderror if the picture URL
        // fails.
        Glide.with(this.presenter.host.getActivity()).load(this.goods.getPicResUrl()).placeholder(R.drawable.def).error(R.drawable.loaderror).into(goodsImage);
        goodsName.setText(this.goods.getName());
        // The price is shown in its plain string form, with no currency formatting.
        goodsPrice.setText(String.valueOf(this.goods.getPrice()));
    }
}
