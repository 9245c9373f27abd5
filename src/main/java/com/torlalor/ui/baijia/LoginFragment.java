/*
 * Entry screen that hands each button press to the MainController. The controller must be supplied
 * through setController before any click, since every handler dereferences it. xUtils injection in
 * onCreateView binds the handlers to R.id.register, R.id.findpwd and R.id.forgotpwd.
 */
package com.torlalor.ui.baijia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlalor.MainController;
import com.torlalor.R;

import org.xutils.view.annotation.Event;

public class LoginFragment extends BaseFragment {
    MainController controller;

    public void setController(MainController controller) {
        this.controller = controller;
    }

    @Event(type = View.OnClickListener.class, value = R.id.register)
    private void onLoginClick(View view) {
        controller.openLogin();
    }

    @Event(type = View.OnClickListener.class, value = R.id.findpwd)
    private void onRegisterClick(View view) {
        controller.openSmsLogin();
    }

    @Event(type = View.OnClickListener.class, value = R.id.forgotpwd)
    private void onForgotClick(View view) {
        controller.openForgetPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to container; the fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.torlalor_fragment_login_login, container, false);
        org.xutils.x.view().inject(this, view);
        return view;
    }
}
