/*
 * Loading callback for an exchange submit; whatever type it reports, it pops the current fragment
 * from the controller.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;

import com.torlalor.ui.layout.OffsetListener;

class ExchangeSubmitCallback implements OffsetListener {

    final ExchangeGoodsFragment fragment;

    ExchangeSubmitCallback(ExchangeGoodsFragment f){
        fragment = f;
    }

    @Override
    public void onOffsetChanged(int type) {
        fragment.session.popFragment((Fragment) null);
    }
}
