/*
 * Shows a QR-code login screen that the article controller can drive. onCreateView inflates the
 * layout, sets a touch listener on the root that consumes every touch, injects the views and click
 * handlers with xUtils, and then takes the shared MainController from the hosting
 * TorlalorActivity. The refresh button passes qrCodeUrl to the user controller's sendNotice. The
 * login-in label and the back button both pop this fragment through the controller.
 */
package com.torlalor.ui.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.ui.baijia.BaseFragment;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ArticleLoginFragment extends BaseFragment {

    MainController controller;

    /**
     * Public so that whoever opens this fragment can set it; the refresh handler passes it on
     * unchanged.
     */
    public String qrCodeUrl;

    @ViewInject(R.id.tishiyu1)
    private TextView hintText;

    @ViewInject(R.id.tishiyu2)
    private TextView subHintText;

    @ViewInject(R.id.main_img)
    private ImageView mainImage;

    @ViewInject(R.id.login_in)
    private TextView loginInText;

    @ViewInject(R.id.login_no)
    private TextView loginNoText;

    @Event(value = R.id.refresh_img, type = View.OnClickListener.class)
    private void onQrRefreshClick(View view) {
        controller.userController.sendNotice(this.qrCodeUrl);
    }

    @Event(value = R.id.login_in, type = View.OnClickListener.class)
    private void onLoginInClick(View view) {
        controller.popFragment(this);
    }

    @Event(value = R.id.btn_left, type = View.OnClickListener.class)
    private void onBackClick(View view) {
        controller.popFragment(this);
    }

    /**
     * Switches the screen to its expired state: it hides both login labels and the second hint,
     * then swaps in the expired image and the expired message. It uses the injected views, so it
     * only works after onCreateView has run.
     */
    public void showQrCodeExpired() {
        loginInText.setVisibility(View.GONE);
        loginNoText.setVisibility(View.GONE);
        subHintText.setVisibility(View.GONE);

        mainImage.setImageResource(R.drawable.dengluchaoshi);
        hintText.setText("二维码已过期，请刷新二维码后重试");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.torlalor_fragment_article_login, container, false);
        // Set before injection; the listener holds no view references, so the order does not
        // matter here.
        view.setOnTouchListener(new ArticleLoginTouchListener(this));
        x.view().inject(this, view);
        controller = ((TorlalorActivity) getActivity()).getController();
        // Registers this fragment with the article controller so it can be called back, for
        // example through showQrCodeExpired. This happens after injection so the views
        // already exist.
        controller.articleController.contentView = this;
        return view;
    }

}
