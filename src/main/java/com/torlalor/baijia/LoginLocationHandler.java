/*
 * Reports the signed-in session to the server: device and app details at login, and the first
 * location fix. If coarse location is not granted, requestLocation asks for permission. Otherwise
 * it registers a LocationCallback and starts the activity's location client. That callback calls
 * uploadLocation at most once, guarded by firstLocation.
 */
package com.torlalor.baijia;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;
import com.torlalor.entity.Location;
import com.torlalor.entity.LoginHistoryEntity;
import com.torlalor.util.NetUtil;

public class LoginLocationHandler {

    private String tag = "LoginOrRegisterHandler";
    private TorlalorActivity activity;
    MainController host = null;
    /**
     * Read and cleared by LocationCallback, so only the first location result is uploaded or
     * reported.
     */
    boolean firstLocation = true;

    public LoginLocationHandler(MainController mainController) {
        this.host = mainController;
        activity = (TorlalorActivity) mainController.getActivity();
    }

    // 上传登陆历史信息
    public void uploadLoginHistory() {
        // Nothing is sent unless the account manager reports a signed-in user.
        if (SapiAccountManager.getInstance().isLogin()) {
            // 登陆历史信息
            LoginHistoryEntity entity = new LoginHistoryEntity();
            entity.setUid(host.getCurrentUserId());
            entity.setIp(NetUtil.getIpAddress());
            entity.setModelNumber(Build.MANUFACTURER + ":" + Build.MODEL);
            entity.setRelease(Build.VERSION.RELEASE);
            entity.setSerial(Build.SERIAL);
            entity.setAppVersionName(host.getVersionName());
            host.sendRequest(0, 0,
                    System.currentTimeMillis(), JSON.toJSONString(entity));
        }
    }

    // 上传登陆地址信息
    public void uploadLocation(BDLocation bdLocation) {
        Location loc = new Location();
        loc.setUid(host.getCurrentUserId());
        loc.setMlatitude(bdLocation.getLatitude());
        loc.setMlongitude(bdLocation.getLongitude());
        // getAddress() must be non-null, since its address field is read directly.
        loc.setAddress(bdLocation.getAddress().address);
        host.sendRequest(0, 2,
                System.currentTimeMillis(), JSON.toJSONString(loc));
    }

    // 请求定位权限并等待百度定位回调
    public void requestLocation() {
        if (ActivityCompat.checkSelfPermission(host.getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, this branch only opens the request dialog with request
            // code 100. Location is not started in this branch.
            ActivityCompat.requestPermissions(host.getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, 100
            );
        } else {
            host.requestLocation(new LocationCallback(this));
            activity.locationClient.start();
        }
    }

}
