package com.torlalor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.baidu.crabsdk.CrabSDK;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.db.DbConfig;
import com.torlalor.db.PersonDB;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.baijia.LoginFragment;
import com.torlalor.ui.baijia.PushUrlFragment;
import com.torlalor.ui.campus.CampusCircleFragment3;
import com.torlalor.ui.find.FindFragment;
import com.torlalor.ui.friends.MessageFragment;
import com.torlalor.ui.profile.UserCenterFragment;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.EmojiUtils;

import net.sqlcipher.database.SQLiteDatabase;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Main screen with four bottom tabs, each a fragment in fragment_group: index 0 campus circle, 1
 * messages, 2 discover, 3 me. Most key, touch and lifecycle events go to MainController first.
 */
public class TorlalorActivity extends BaseActivity {
    private static final String TAG = "TorlalorActivity";
    private static final boolean DEBUG = true;
    public static int status = 0;
    /**** main controller *****/
    private MainController controller;

    /****
     * Location
     ****/
    public LocationClient locationClient;
    BDLocation location;
    /**** Views ***/

    @ViewInject(R.id.torlalor_title)
    private TextView titleView;

    @ViewInject(R.id.fragment_group)
    private LinearLayout fragmentGroup;

    @ViewInject(R.id.selector_main_menu_me_bg)
    private ImageView meIcon;

    @ViewInject(R.id.main_menu_me_text)
    private TextView meText;

    @ViewInject(R.id.selector_main_menu_xiaoxi_bg)
    private ImageView messageIcon;

    @ViewInject(R.id.main_menu_xiaoxi_text)
    private TextView messageText;

    @ViewInject(R.id.selector_main_menu_faxian_bg)
    private ImageView discoverIcon;

    @ViewInject(R.id.main_menu_faxian_text)
    private TextView discoverText;

    @ViewInject(R.id.selector_main_menu_xiaoyouquan_bg)
    private ImageView friendsIcon;

    @ViewInject(R.id.main_menu_xiaoyouquan_text)
    private TextView friendsText;

    @ViewInject(R.id.main_menu_xiaoyou_notice)
    private TextView friendsNotice;

    @ViewInject(R.id.main_menu_xiaoxi_notice)
    private TextView messageNotice;

    public boolean resumed;

    /**** Objects *****/
    private FragmentManager fragmentManager;
    /**
     * Reassigned on every showFragment call, so only the latest transaction is held.
     */
    private FragmentTransaction pendingTransaction;

    /**
     * Sized 4 in initData. Each slot stays null until its tab is first clicked, then it is reused.
     */
    private Fragment[] fragments;

    /**
     * Compared by identity in the is*TabSelected checks.
     */
    public Fragment currentFragment;

    /**
     * These are the tab views shown as selected. Each click handler clears them before marking its
     * own tab, so only one tab is highlighted.
     */
    ImageView selectedIcon;
    TextView selectedText;

    public PopupWindow popupWindow = null;

    LoginFragment loginFragment;

    @Event(type = View.OnClickListener.class, value = {R.id.back_layout})
    private void onBackClick(View view) {
    }

    /**
     * * 显示指定Fragment
     *
     * @param fragNo Fragment的索引号
     */
    private void showFragment(int fragNo) {
        // fragments[fragNo] must already be non-null; each click handler creates it before calling
        // here.
        pendingTransaction = fragmentManager.beginTransaction();
        currentFragment = fragments[fragNo];
        //如果fragement已经存在，则重用
        if (fragments[fragNo].isAdded()) {
            // show() only applies to a fragment that is still attached. replace() in the else
            // branch removes every other fragment from fragment_group, so at most one tab is
            // attached and switching back re-adds it.
            pendingTransaction.show(fragments[fragNo]);
        } else {
            //如果fragment不存在，则创建
            pendingTransaction.replace(R.id.fragment_group, fragments[fragNo]);
        }
        // Does not throw after state was saved, but the switch may then be lost on restore.
        pendingTransaction.commitAllowingStateLoss();
    }

    /**
     * 触发好友tab点击事件
     *
     * @param v
     */
    @Event(type = View.OnClickListener.class, value = R.id.main_menu_xiaoyouquan)
    private void onFriendsClick(View v) {
        if (selectedText != null) {
            selectedText.setSelected(false);
        }

        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }

        friendsIcon.setSelected(true);
        friendsText.setSelected(true);
        selectedIcon = friendsIcon;
        selectedText = friendsText;

        if (fragments[0] == null) {
            fragments[0] = new CampusCircleFragment3();
        }
        showFragment(0);
        // Only this tab sets the menu visible; the other tabs leave the flag as it was.
        controller.menuState.visible = true;
    }

    /**
     * 显示推送的网页
     */
    void showPushUrl(String url) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out, R.anim.push_left_in, R.anim.push_right_out);
        // Looked up by tag so repeated pushes reuse one page instead of stacking copies.
        PushUrlFragment pushUrlFragment = (PushUrlFragment) fragmentManager.findFragmentByTag("showPushUrlFragment");
        if (pushUrlFragment == null) {
            pushUrlFragment = new PushUrlFragment();
            transaction.add(R.id.fragment_parent, pushUrlFragment, "showPushUrlFragment");
            Bundle args = new Bundle();
            // Same key the reuse branch overwrites with putString; a String is Serializable, so
            // both store the same value type.
            args.putSerializable("url", url);
            pushUrlFragment.setArguments(args);

        } else {
            //更新fragment
            pushUrlFragment.getArguments().putString("url", url);
            pushUrlFragment.onHiddenChanged(true);
            transaction.show(pushUrlFragment);
        }
        // Back pops this page and returns to the tab beneath.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    //点击按钮跳转到对应的fragment
    @Event(type = View.OnClickListener.class, value = {R.id.main_menu_xiaoxi})
    private void onMessageClick(View view) {
        if (selectedText != null) {
            selectedText.setSelected(false);
        }

        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }

        messageIcon.setSelected(true);
        messageText.setSelected(true);
        selectedIcon = messageIcon;
        selectedText = messageText;

        if (fragments[1] == null) {
            fragments[1] = new MessageFragment();
        }
        showFragment(1);
    }

    //点击按钮跳转到对应的fragment
    @Event(type = View.OnClickListener.class, value = {R.id.main_menu_faxian})
    private void onDiscoverClick(View view) {
        if (selectedText != null) {
            selectedText.setSelected(false);
        }

        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }

        discoverIcon.setSelected(true);
        discoverText.setSelected(true);
        selectedIcon = discoverIcon;
        selectedText = discoverText;


        if (fragments[2] == null) {
            fragments[2] = new FindFragment();
        }
        showFragment(2);
    }

    //点击按钮跳转到对应的fragment
    @Event(type = View.OnClickListener.class, value = {R.id.main_menu_me})
    private void onMeClick(View view) {
        if (selectedText != null) {
            selectedText.setSelected(false);
        }

        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }

        meIcon.setSelected(true);
        meText.setSelected(true);
        selectedIcon = meIcon;
        selectedText = meText;

        if (fragments[3] == null) {
            fragments[3] = new UserCenterFragment();
        }
        showFragment(3);
    }

    /**
     * Builds a new LocationClient on each call. Listeners
     * registered on an earlier client are not carried over, and nothing is started here.
     */
    private void initLocation() {
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        //可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
        //wgs84：返回wgs84类型坐标；
        //gcj02：返回国测局经纬度坐标系类型坐标；
        //bd09ll：返回bd09经纬度坐标系类型坐标；
        //bd09：返回bd09米行坐标系类型坐标；
        option.setScanSpan(1000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setOpenGps(true);
        //可选，设置是否使用gps
        option.setLocationNotify(true);
        //可选，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);
        //可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);
        //可选，设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);
        //可选，设置是否忽略缓存异常
        option.setEnableSimulateGps(false);
        //可选，设置是否允许GPS仿真结果
        locationClient.setLocOption(option);


    }

    public MainController getController() {
        return controller;
    }


    public void onTabChanged(int id) {

    }

    /**
     * Requires initLocation to have run. Starts the client on every registration, so three
     * listeners mean three start calls.
     */
    public void addLocationListener(BDLocationListener l) {
        locationClient.registerLocationListener(l);
        locationClient.start();
    }

    /**
     * 请求完成后的处理函数
     */
    public void handleResult(RequestResult result) {
        switch (result.getService_id()) {
            default:
                break;
        }
    }

    /**
     * Stamps the event with epoch milliseconds at the moment of this call.
     */
    public void recordEvent(Integer group, Integer event, String... args) {
        controller.sendRequest(group, event, System.currentTimeMillis(), args);
    }

    /**
     * * 设置标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * The database is opened only for a logged-in session that has a uid.
     */
    public void initData() {
        if (SapiAccountManager.getInstance().isLogin() && SapiAccountManager.getInstance().getSession().uid != null) {
            DbConfig.getDbManager("campus", null, getVersionCode());
        }
        //初始化fragment管理对象
        fragmentManager = getFragmentManager();

        // Must come before onFriendsClick, which writes slot 0 and shows it. The null view is fine
        // because the handler ignores its argument.
        fragments = new Fragment[4];
        onFriendsClick(null);
        showUnreadCount();
    }

    /**
     * Shows the unread message count on the messages tab.
     */
    void showUnreadCount() {
        PersonDB personDB = new PersonDB();
        int unread = personDB.notReadAllCount();
        if (unread > 0) {
            messageNotice.setVisibility(View.VISIBLE);
            // Caps the badge text: 120 unread shows "99+", 7 shows "7".
            if (unread > 99) {
                messageNotice.setText("99+");
            } else {
                messageNotice.setText(unread + "");
            }
            // The menu's enabled flag tracks whether anything is unread.
            controller.menuState.enabled = true;
        } else {
            messageNotice.setVisibility(View.GONE);
            messageNotice.setText("");
            controller.menuState.enabled = false;
        }
    }

    /**
     * Replaces whatever is in the window's content root, not fragment_group. A new instance is
     * made each call and tagged so hideLoginFragment can find it.
     */
    public void showLoginFragment() {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction hft = manager.beginTransaction();
        loginFragment = new LoginFragment();
        loginFragment.setController(controller);
        hft.replace(android.R.id.content, loginFragment, "loginFragment");
        hft.commitAllowingStateLoss();
    }

    public void hideLoginFragment() {
        FragmentManager manager = getFragmentManager();
        loginFragment = (LoginFragment) manager.findFragmentByTag("loginFragment");
        // Does nothing when no login fragment is attached.
        if (loginFragment != null) {
            FragmentTransaction hft = manager.beginTransaction();
            hft.remove(loginFragment);
            hft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The controller sees every key event first; returning true consumes it and skips the
        // default handling.
        if (controller.onKeyPreIme(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (controller.onKeyMultiple(event)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported to CrabSDK, including touches the controller then consumes.
        CrabSDK.dispatchTouchEvent(event, this);
        if (controller.onTouchHandled(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void popBackStack() {
        getFragmentManager().popBackStackImmediate();
    }

    public boolean isMessageTabSelected() {
        boolean message = false;
        // Keeps this false while nothing is shown, since two null fields would compare equal.
        if (currentFragment != null) {
            message = currentFragment == fragments[1];
        }
        return message;
    }

    public boolean isHomeTabSelected() {
        return currentFragment == fragments[0];
    }

    public boolean isMeTabSelected() {
        return currentFragment != null && currentFragment == fragments[3];

    }

    /**
     * Returns 0 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public void stopLocation() {
        this.locationClient.stop();
    }

    public boolean autoLocate = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The two flags conflict, so each branch clears one before adding the other; landscape
        // goes full screen. Other orientations change nothing.
        switch (newConfig.orientation) {
            //竖向
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            //横向
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before injection looks up the @ViewInject views.
        // The controller is built after that, and its menu state is restored before
        // initController.
        setContentView(R.layout.layout_torlalor_main);
        initLocation();
        x.view().inject(this);
        controller = new MainController(this);
        controller.restoreMenuState(savedInstanceState);
        controller.initController();
        EmojiUtils.getFaceMap();
        EmojiUtils.getFaceEntities();
        // Runs after the controller exists, since push types 1, 2, 3 and 6 go through its
        // sub-controllers.
        handlePushIntent(getIntent());
        //加载SQLCipher本地库
        SQLiteDatabase.loadLibs(this);
        //打开调试开关
        PushSettings.enableDebugMode(controller.getActivity(), true);

        PushManager.startWork(getApplicationContext(),
                0,
                CommonUtil.getMetaValue(this, "api_key"));
        //注册推送服务，applicationcontext
        Resources resource = getResources();
        // The notification resources below are looked up by name in this package; getIdentifier
        // gives 0 for a name that does not exist.
        String pkgName = getPackageName();
        // 自定义的布局
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // 点击后自动清除通知
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);

        // 通知时振动
        cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        // 指定最顶层状态栏小图标
        cBuilder.setStatusbarIcon(R.drawable.ic_launcher);

        cBuilder.setLayoutDrawable(resource.getIdentifier("ic_launcher", "drawable", pkgName));
        cBuilder.setNotificationSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
        PushManager.setNotificationBuilder(this, 4, cBuilder);
        controller.handleLoginState();
    }

    /**
     * Acts only on action com.torlalor.PUSH_MSG with a type extra. content is an id, or a url for
     * type 5. Type 4 and unknown types do nothing, and a null content is passed on unchanged.
     */
    private void handlePushIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction() != null && intent.getAction().equals("com.torlalor.PUSH_MSG")) {
                if (intent.getStringExtra("type") != null) {
                    String type = intent.getStringExtra("type");
                    String idOrUrl = intent.getStringExtra("content");
                    switch (type) {
                        case "1":
                            controller.messageRecordController.openChatFragment(idOrUrl);
                            break;
                        case "2":
                            controller.campusCircleController.openDynamicFromJson(idOrUrl);
                            break;
                        case "3":
                            controller.articleController.openArticleDetail(idOrUrl);
                            break;
                        case "4":
                            break;
                        case "5":
                            showPushUrl(idOrUrl);
                            break;
                        case "6":
                            controller.messageRecordController.handleSystemNotice(idOrUrl);
                            break;
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public CharSequence onCreateDescription() {
        return super.onCreateDescription();
    }

    @Override
    public boolean onCreateThumbnail(Bitmap outBitmap, Canvas canvas) {
        return super.onCreateThumbnail(outBitmap, canvas);
    }

    @Override
    protected void onDestroy() {
        Log.v(TAG, "KZActivity.onDestroy: this=" + this);
        super.onDestroy();
        // The receiver and service are released before the controller reference is dropped below.
        if (controller != null) {
            controller.unregisterNetworkReceiver();
            if (controller.serviceController != null) {
                controller.serviceController.release();
            }
        }
        com.bumptech.glide.Glide.get(this).clearMemory();
        (new MemoryClearThread(this)).start();
        controller = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (controller.onKeyLongPress(keyCode, event)) {
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        controller.clearMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    @Override
    protected void onPause() {
        // Cleared before tasks pause; onResume sets it back only after super.onResume.
        resumed = false;
        CrabSDK.onPause(this);
        if (controller != null) {
            controller.pauseTasks();
        }
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onProvideAssistData(Bundle data) {
        super.onProvideAssistData(data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // 定位权限请求
            case 100:
                // A cancelled request gives an empty grantResults and counts as denied. On grant
                // a started location client is restarted with its listeners.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationClient.isStarted()) {
                        locationClient.stop();
                        locationClient.start();
                    }
                } else {
                    Toast.makeText(getApplication(), R.string.weihuoqudaodingweiquanxian, Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        controller.restoreMenuState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        CrabSDK.onResume(this);
        Log.v(TAG, "KZActivity.onResume: this=" + this);
        if (controller != null) {
            controller.connectIfNeeded();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The controller writes its state into the bundle before super saves the view hierarchy.
        controller.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CrabSDK.doActivityStart(this);
    }

    @Override
    protected void onStop() {
        // CrabSDK stops before super.onStop and starts after super.onStart, so it spans the
        // visible period.
        CrabSDK.doActivityStop(this);
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller.onGenericMotion(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
