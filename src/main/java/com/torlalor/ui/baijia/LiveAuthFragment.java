/*
 * Shows the identity-check page. Tapping either ID-card slot opens the image picker for a result,
 * submit passes the card images to the content controller, and the auth button closes the page.
 * The picker is started from the controller's activity, so the results go to that activity, marked
 * by a request code and by the slot's view id stored in that activity's intent extra. The fragment
 * registers itself with the content controller when it is created, and its root view consumes
 * every touch.
 */
package com.torlalor.ui.baijia;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class LiveAuthFragment extends BaseFragment {
    private String tag = "LiveAuthFragment";

    private MainController controller;
    private TorlalorActivity activity;

    @Event(value = R.id.auth_button, type = View.OnClickListener.class)
    private void onAuthClick(View view) {
        controller.popFragment(this);
    }

    @Event(value = R.id.idcard1, type = View.OnClickListener.class)
    private void onFrontIdClick(View view) {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        controller.buildImagePicker(1).a(true);
        controller.getActivity().getIntent().putExtra("idcardimage", R.id.idcard1);
        // The idcard1 slot uses request code 11 and idcard2 uses 12.
        controller.getActivity().startActivityForResult(intent, 11);
    }

    @Event(value = R.id.idcard2, type = View.OnClickListener.class)
    private void onBackIdClick(View view) {
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        controller.buildImagePicker(1);
        controller.getActivity().getIntent().putExtra("idcardimage", R.id.idcard2);
        controller.getActivity().startActivityForResult(intent, 12);
    }

    @Event(value = R.id.submit, type = View.OnClickListener.class)
    private void onSubmitClick(View view) {
        controller.contentController.submitIdCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_torlalor_live_auth, container, false);
        activity = (TorlalorActivity) getActivity();
        controller = activity.getController();
        controller.contentController.setAuthFragment(this);
        // Binds the @Event click handlers to views in rootView; without this call none of the
        // buttons respond.
        x.view().inject(this, rootView);

        // 拦截所有触摸事件
        rootView.setOnTouchListener(new TouchConsumer(this));
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
