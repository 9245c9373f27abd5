/*
 * Applies update information to the owner's version views when run. It only acts when updateInfo
 * exists and its status parses to 1. It then sets the download-update title, shows the version
 * name and makes the version image visible.
 */
package com.torlalor.ui.baijia;

import android.text.TextUtils;
import android.view.View;

import com.torlalor.R;

class VersionUpdateRunnable implements Runnable {

    final UpdaterCallback holder;
    VersionUpdateRunnable(UpdaterCallback hold) {
        this.holder = hold;
    }
    @Override
    public void run() {
        // A status that is not numeric makes Integer.valueOf throw NumberFormatException; a null
        // or empty status is skipped by the checks before it.
        if (holder.owner.updateInfo != null && !TextUtils.isEmpty(holder.owner.updateInfo.mStatus) &&
                Integer.valueOf(holder.owner.updateInfo.mStatus) == 1) {
            //有新版本
            holder.owner.versionTitle.setText(R.string.xiazaigengxin);
            holder.owner.versionText.setText(holder.owner.updateInfo.mVername);
            holder.owner.versionImage.setVisibility(View.VISIBLE);
        }
    }
}
