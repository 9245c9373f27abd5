/*
 * Handles location results for LoginLocationHandler and acts only on the first one. A verified fix
 * is uploaded, and an unverified one shows a long toast. firstLocation is then cleared, so every
 * later result is ignored.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.torlalor.LocationListener;
import com.torlalor.R;

// 获取地理位置 -- 回调
class LocationCallback implements LocationListener {
    final LoginLocationHandler owner;

    LocationCallback(LoginLocationHandler loginHandler) {
        this.owner = loginHandler;
    }

    @Override
    public void onLocation(boolean isVerified, BDLocation location) {
        if (isVerified && owner.firstLocation) {
            owner.uploadLocation(location);
        }
        if (!isVerified && owner.firstLocation) {
            Toast.makeText(owner.host.getActivity(), R.string.weihuoqudaodingweiquanxian, Toast.LENGTH_LONG).show();
        }
        owner.firstLocation = false;
    }
}
