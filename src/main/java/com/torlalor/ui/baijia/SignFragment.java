/*
 * Sign-in and score page. On creation it shows the signed-in label when the stored sign day equals
 * today's day start, then starts profile controller requests for the score list, score info and
 * score detail. The sign button shows a loading dialog and asks for sign days. The score text
 * opens ScoreFragment and the shop area opens XiaoMaiPuFragment over fragment_parent; each reuses
 * a tagged instance when one exists and adds the transaction to the back stack. The back button
 * pops through the controller.
 */
package com.torlalor.ui.baijia;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.profile.XiaoMaiPuFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.TimeUtils;

import java.util.Date;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SignFragment extends BaseFragment {
    private TorlalorActivity activity;
    private MainController controller;

    /**
     * Set each time the score page is opened, either from the tag lookup or as a fresh instance.
     */
    ScoreFragment scoreFragment = null;

    @ViewInject(R.id.sign_Button_text)
    private TextView signText;

    @Event(value = R.id.sign_back, type = View.OnClickListener.class)
    private void onBackClick(View v) {
        controller.popFragment(null);
    }

    @Event(value = R.id.sign_Button, type = View.OnClickListener.class)
    private void onSignClick(View v) {

        // The toast is shown in addition to the sign request below, which runs either way.
        if ("已签到".equals(signText.getText()))
            CommonUtil.showToast(x.app().getApplicationContext(), R.string.yiqiandao, false, 0);

        // The loading dialog lasts 5 * 1000 = 5000 ms and reports progress to SignResultCallback.
        controller.showLoading(5 * 1000, "签到中...", new SignResultCallback(this));
        controller.profileController.requestSignDays();
    }

    @Event(value = R.id.sign_score_text, type = View.OnClickListener.class)
    private void onScoreClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Custom animations are set only on API level 13 (HONEYCOMB_MR2) and above; older devices
        // use the default transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            transaction.setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
        }

        // Looks up an instance added earlier by its tag, so that repeated taps show that instance
        // again instead of adding a second one.
        scoreFragment = (ScoreFragment) fragmentManager.findFragmentByTag("UserScoreFragment");
        if (scoreFragment == null) {
            scoreFragment = new ScoreFragment();
            transaction.add(R.id.fragment_parent, scoreFragment, "UserScoreFragment");
        }else{
            transaction.show(scoreFragment);
        }

        // The back stack entry lets the back key undo the add or show.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Event(value = R.id.task_area_sign_area, type = View.OnClickListener.class)
    private void onShopClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        // Reloads the current user before the shop page is shown.
        controller.userController.loadCurrentUser();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            transaction.setCustomAnimations(
                    R.anim.push_left_in, R.anim.push_right_out,
                    R.anim.push_left_in, R.anim.push_right_out);
        }
        transaction.addToBackStack(null);

        XiaoMaiPuFragment xiaoMaiPuFragment = (XiaoMaiPuFragment) fragmentManager.findFragmentByTag("XiaoMaiPuFragment");
        if (xiaoMaiPuFragment == null) {
            xiaoMaiPuFragment = new XiaoMaiPuFragment();
            transaction.add(R.id.fragment_parent, xiaoMaiPuFragment, "XiaoMaiPuFragment");
        } else {
            transaction.show(xiaoMaiPuFragment);
        }
        // The address is set on both a new and a reused instance, after the add or show is queued
        // and before the commit.
        xiaoMaiPuFragment.setUrl("http://portal.example/shoplist");
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_sign_score, container, false);
        this.activity = (TorlalorActivity) getActivity();
        this.controller = activity.getController();

        x.view().inject(this, rootView);
        SignTouchBlocker touchBlocker = new SignTouchBlocker(this);
        // The root view is handed to the profile controller before the requests at the end of this
        // method are started.
        this.controller.profileController.setView(rootView);
        rootView.setOnTouchListener(touchBlocker);
        Date date = new Date();
        UserPreferences preferences = UserPreferences.getInstance(this.controller);
        // signDay is stored as text and parsed as a long. When the key is absent, the label keeps
        // its layout text.
        if (null != preferences.queryParam("signDay")) {
            long signDay = Long.parseLong(preferences.queryParam("signDay"));
            // Matches only when the stored value equals the start of the current day from
            // TimeUtils, so a value saved for yesterday's day start leaves the label unchanged.
            if (TimeUtils.getDayStart(date) == signDay) {
                signText.setText("已签到");
            }
        }

        // Three requests on the profile controller start here, each with its own paging arguments.
        this.controller.profileController.loadScoreList(null, 15, 1);
        this.controller.profileController.requestScoreInfo();
        this.controller.profileController.requestScoreDetail(0, 5, 0);

        return rootView;
    }
}
