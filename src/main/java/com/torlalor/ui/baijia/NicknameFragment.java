/*
 * Screen where the user shakes the device to reveal a new nickname. On creation it injects views,
 * consumes touches on its root view and sends request 113 (mode 0) with the uid. Replies come back
 * through handleNameResult and handleSaveResult, which forward them as messages to
 * NicknameMessageHandler. Once that handler sets canUpdate, a strong shake vibrates the phone and
 * reveals defaultName once. Either button stores an alias locally and sends request 113 (mode 1)
 * with that alias as JSON.
 */
package com.torlalor.ui.baijia;

import android.app.Fragment;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.R;
import com.torlalor.entity.AliasesEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.result.RequestResult;
import com.torlalor.util.CommonUtil;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NicknameFragment extends BaseFragment implements SensorEventListener {


    @ViewInject(R.id.button_bar)
    LinearLayout buttonBar;
    @ViewInject(R.id.huanhuamingcishu)
    TextView changeCountText;
    @ViewInject(R.id.huaming_note)
    TextView noteText;
    @ViewInject(R.id.huaming_new_note)
    TextView newNoteText;
    @ViewInject(R.id.huaming_wenhao_l)
    LinearLayout questionLayout;
    @ViewInject(R.id.huaming_old_l)
    LinearLayout oldNameLayout;
    /**
     * Alias offered by the server. It is set only when the reply allows renaming, and the save
     * button stores it.
     */
    AliasesEntity suggestedAlias;
    /**
     * Alias the user has now, built from the server reply. The keep-current button stores it.
     */
    AliasesEntity currentAlias;
    Object responseData;
    /**
     * Same object as this, set in onCreateView. The handler uses it to pop this fragment.
     */
    NicknameFragment self;
    String uid;
    private TorlalorActivity activity;
    @ViewInject(R.id.yaoyiyaohuanhuamingshuoming)
    private LinearLayout descriptionLayout;
    @ViewInject(R.id.huaming_c)
    LinearLayout nameContainer;
    @ViewInject(R.id.huaming_new_l)
    private LinearLayout newNameLayout;
    @ViewInject(R.id.huaming_new_c)
    private LinearLayout newNameContainer;
    private String fragmentTag = "YaoyiyaoFragment";
    String currentName = "一年级三班新同学";
    /**
     * Characters shown by revealNewName. Replaced by the suggested alias when the server allows
     * renaming.
     */
    String defaultName = "转校生";
    SensorManager sensorManager = null;
    Vibrator vibrator = null;
    /**
     * Set on the first reveal, so later shakes do nothing.
     */
    boolean revealStarted = false;
    HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();
    /**
     * Stays false until message 0 is handled, so shakes before the server reply are ignored.
     */
    boolean canUpdate = false;
    private final int stateIdle = 0;
    private final int stateActive = 1;
    /**
     * Milliseconds left before renaming is allowed. NameCountdownTimer counts it down.
     */
    long remainingTime = 0;
    MainController pageController;

    boolean descriptionVisible = false;
    /**
     * Created with the fragment, so it uses the looper of the thread that constructs the fragment.
     */
    Handler handler = new NicknameMessageHandler(this);

    /**
     * Adds one item per character of defaultName, with its pinyin. Then it fades in the buttons
     * and the new name over 2000 ms and hides the old name and the question layout.
     */
    private void revealNewName() {
        if (revealStarted) {
            return;
        }
        revealStarted = true;
        char[] arrs = defaultName.toCharArray();
        for (int i = 0; i < arrs.length; i++) {
            LinearLayout itemLayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.layout_torlalor_yaoyiyao_huaming_item, null);
            TextView huaming = (TextView) itemLayout.findViewById(R.id.huaming);
            TextView huamingPinyin = (TextView) itemLayout.findViewById(R.id.huaming_pinyin);
            pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            huaming.setText(arrs[i] + "");
            huamingPinyin.setText(CommonUtil.toPinyin(arrs[i] + ""));
            newNameContainer.addView(itemLayout);
        }
        Animation aninut = new AlphaAnimation(0.0f, 1.0f);
        Animation aninut_new_name = new AlphaAnimation(0.0f, 1.0f);
        aninut.setDuration(2000);
        aninut_new_name.setDuration(2000);
        buttonBar.setAnimation(aninut);
        newNameLayout.setAnimation(aninut_new_name);
        aninut.start();
        aninut_new_name.start();
        buttonBar.setVisibility(View.VISIBLE);
        newNameLayout.setVisibility(View.VISIBLE);
        oldNameLayout.setVisibility(View.GONE);
        questionLayout.setVisibility(View.GONE);
    }

    @Event(type = View.OnClickListener.class, value = R.id.header_close)
    private void onCloseClick(View view) {
        pageController.popFragment((Fragment) null);
    }

    void showToast(String msg) {
        Toast.makeText(pageController.getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * suggestedAlias is only set in the canUpdate branch of message 0.
     */
    @Event(type = View.OnClickListener.class, value = R.id.save_button)
    private void onUseSuggestedClick(View view) {
        UserPreferences preferences = UserPreferences.getInstance(pageController);
        UserEntity user = preferences.queryUser();
        user.setAliase(suggestedAlias.getAliase());
        //本地缓存
        preferences.saveUser(user);
        pageController.sendRequest(113, 1, System.currentTimeMillis(), JSON.toJSONString(suggestedAlias));
    }

    @Event(type = View.OnClickListener.class, value = R.id.use_the_transfer_student_button)
    private void onKeepCurrentClick(View view) {
        UserPreferences preferences = UserPreferences.getInstance(pageController);
        UserEntity user = preferences.queryUser();
        user.setAliase(currentAlias.getAliase());
        preferences.saveUser(user);
        pageController.sendRequest(113, 1, System.currentTimeMillis(), JSON.toJSONString(currentAlias));
    }

    @Event(type = View.OnClickListener.class, value = R.id.shuomingshuijiao)
    private void onToggleDescriptionClick(View view) {
        if (descriptionVisible) {
            descriptionLayout.setVisibility(View.INVISIBLE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
        }
        descriptionVisible = !descriptionVisible;
    }

    /**
     * With data, hands it to the handler as message 0. With none, resends request 113 for the same
     * uid.
     */
    public void handleNameResult(RequestResult result) {
        if (result.getData() != null) {
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = result.getData();
            msg.sendToTarget();
        } else {
            pageController.sendRequest(113, 0, System.currentTimeMillis(), uid);
        }
    }

    /**
     * Passes the error number to the handler as message 1, which shows a toast and closes the
     * screen.
     */
    public void handleSaveResult(RequestResult result) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = result.getError_no();
        msg.sendToTarget();

    }


    @Override
    public void onAccuracyChanged(Sensor arg0, int arg1) {

    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View contextView = paramLayoutInflater.inflate(R.layout.layout_torlalor_yaoyiyao, paramViewGroup, false);
        activity = (TorlalorActivity) getActivity();
        pageController = activity.getController();
        pageController.setProfileFragment(this);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);

        this.self = this;
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        x.view().inject(this, contextView);
        contextView.setOnTouchListener(new FragmentTouchBlocker(this));
        // Needs a "uid" argument, so getArguments() must not be null.
        uid = getArguments().getString("uid");
        pageController.sendRequest(113, 0, System.currentTimeMillis(), uid);
        return contextView;
    }


    @Override
    public void onPause() {
        super.onPause();
        // The listener is registered in onResume and removed here and again in onStop.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!canUpdate) {
            return;
        }
        if (revealStarted) {
            return;
        }
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {

            // The limit is 14 m/s² on any axis. Gravity alone gives about 9.8, so a phone held
            // still does not trigger it.
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math
                    .abs(values[2]) > 14)) {
                vibrator.vibrate(500);
                revealNewName();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }
}
