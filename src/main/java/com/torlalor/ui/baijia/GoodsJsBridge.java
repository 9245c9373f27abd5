/*
 * Object exposed to page JavaScript in GoodsWebFragment. openExchangeGoods opens the exchange form
 * for a goods id and passes the id through the fragment's arguments. It reuses the fragment found
 * by the tag "ExchangeGoodsFragment" or adds a new one into fragment_parent.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.torlalor.MainController;
import com.torlalor.R;

public class GoodsJsBridge {
    final GoodsWebFragment fragment;
    private MainController session;
    public GoodsJsBridge(GoodsWebFragment f, MainController main){
        fragment = f;
        session = main;
    }

    @JavascriptInterface
    public void openExchangeGoods(String goodsId){
        final FragmentManager fm = fragment.getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Custom animations are set only from API level 13.
        if (Build.VERSION.SDK_INT >= 13) {
            transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        }

        transaction.addToBackStack(null);

        // The tag lookup lets repeat calls show the one existing form instead of stacking a new
        // one.
        ExchangeGoodsFragment vegf = (ExchangeGoodsFragment) fm.findFragmentByTag("ExchangeGoodsFragment");

        if(null == vegf) {
            vegf = new ExchangeGoodsFragment();
            transaction.add(R.id.fragment_parent, vegf, "ExchangeGoodsFragment");
        }else{
            transaction.show(vegf);
        }

        final Bundle b = new Bundle();
        final String tmpGoods = goodsId;
        b.putString("goodsId", tmpGoods);

        // A fragment already added can't take new arguments, so the id goes into the ones it holds.
        if (vegf.getArguments() != null) {
            vegf.getArguments().putString("goodsId", tmpGoods);
        } else {
            vegf.setArguments(b);
        }
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, but the change is then not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }
}
