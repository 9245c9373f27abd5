/*
 * An update-check callback that reports only the version name to a VersionListener. On completion
 * it reads the manager's stored updateInfo rather than the info argument, and calls onVersion when
 * that status parses to 1. Errors, exceptions and fetched data are ignored.
 */
package com.torlalor.baijia;

import android.text.TextUtils;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

class VersionCheckCallback implements IClientUpdaterCallback {

	final ClientUpdateManager host;
	final VersionListener listener;

	VersionCheckCallback(final ClientUpdateManager host, final VersionListener listener) {
		this.host = host;
		this.listener = listener;
	}

	@Override
	public void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo) {
		// If nothing else has stored updateInfo on the manager, a completed check reports nothing
		// here.
		if (this.host.updateInfo != null) {
			if (!TextUtils.isEmpty(this.host.updateInfo.mStatus)) {
				int status = Integer.parseInt(this.host.updateInfo.mStatus);
				if (status == 1) {
					this.listener.onVersion(this.host.updateInfo.mVername);
				}
			}
		}
	}

	@Override
	public void onError(JSONObject jSONObject) {

	}

	@Override
	public void onException(JSONObject jSONObject) {
	}

	@Override
	public void onFetched(JSONObject jSONObject) {
	}
}
