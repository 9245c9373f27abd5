/*
 * Form for exchanging a goods item. It reads the goods id from its arguments and asks
 * notificationController for the item's details. On submit it checks the receiver, address and
 * phone before sending an exchange record. Sending shows a 4000 ms loading indicator whose
 * callback pops the fragment, and a touch listener on the root consumes every touch.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.StExchangeRecordEntity;
import com.torlalor.util.UrlUtil;

import org.xutils.x;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ExchangeGoodsFragment extends BaseFragment {
    MainController session;

    @ViewInject(R.id.shouhuoren)
    private EditText receiverInput;

    @ViewInject(R.id.lianxidianhua)
    private EditText phoneInput;

    @ViewInject(R.id.mail_address)
    private EditText addressInput;

    /**
     * Decoded from the "goodsId" argument in onCreateView; GoodsJsBridge puts that argument in
     * before the fragment is committed.
     */
    String goodsId = null;

    @Event(type = View.OnClickListener.class, value = R.id.close)
    private void onBackClick(View view) {
        session.popFragment((Fragment) null);
    }

    @Event(type = View.OnClickListener.class, value = R.id.tijiao)
    private void onSubmitClick(View view) {
        // Checks run in the order receiver, address, phone; the first empty one, judged after
        // trimming, shows its toast and stops the submit.
        if(null == receiverInput.getText() || receiverInput.getText().toString().trim().isEmpty()){
            Toast.makeText(getActivity(), "请填写收货人姓名", Toast.LENGTH_SHORT).show();
        }else if(null == addressInput.getText() || addressInput.getText().toString().trim().isEmpty()){
            Toast.makeText(getActivity(), "请填写收货地址", Toast.LENGTH_SHORT).show();
        }else if(null == phoneInput.getText() || phoneInput.getText().toString().trim().isEmpty()){
            Toast.makeText(getActivity(), "请填写联系人手机号", Toast.LENGTH_SHORT).show();
        }else{
            final StExchangeRecordEntity tmpRecord = new StExchangeRecordEntity();
            tmpRecord.setUid(session.getCurrentUserId());
            // goodsId must be a decimal integer string here, or Integer.parseInt throws
            // NumberFormatException.
            tmpRecord.setGoodsId(Integer.parseInt(goodsId));
            // The stored values are the untrimmed texts.
            tmpRecord.setRealName(receiverInput.getText().toString());
            tmpRecord.setPhone(phoneInput.getText().toString());
            tmpRecord.setMailAddress(addressInput.getText().toString());
            session.showLoading(4000, "", new ExchangeSubmitCallback(ExchangeGoodsFragment.this));
            session.notificationController.requestExchange(tmpRecord);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_torlalor_exchangegoods_view, container, false);
        x.view().inject(this, view);
        session = ((TorlalorActivity) getActivity()).getController();
        // Because ExchangeTouchListener returns true, touches on this fragment's background do not
        // reach views beneath it.
        view.setOnTouchListener(new ExchangeTouchListener(ExchangeGoodsFragment.this));
        // getArguments() must be non-null here; GoodsJsBridge sets them or updates them.
        goodsId =  UrlUtil.decode(getArguments().getString("goodsId"));
        session.notificationController.setView(view);
        session.notificationController.requestGoodsDetail(goodsId);
        return view;
    }
}
