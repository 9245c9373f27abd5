/*
 * Handles results of an update check started by the settings screen, passing all UI work to the
 * fragment's handler. A completed check stores the update and rule info on the fragment before
 * posting VersionUpdateRunnable, errors and exceptions post toasts of their JSON, and fetch events
 * do nothing.
 */
package com.torlalor.ui.baijia;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

final class UpdaterCallback implements IClientUpdaterCallback {

	final SettingsFragment	owner;

	UpdaterCallback(SettingsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onCompleted(ClientUpdateInfo update, RuleInfo rule) {
		// Assigned before posting so the runnable sees both values when it runs.
		owner.updateInfo = update;
		owner.ruleInfo = rule;
		owner.handler.post(new VersionUpdateRunnable(this));
	}

	@Override
	public void onError(JSONObject event) {
		owner.handler.post(new ErrorToastRunnable(this, event));
	}

	@Override
	public void onException(JSONObject event) {
		owner.handler.post(new ExceptionToastRunnable(this, event));
	}

	@Override
	public void onFetched(JSONObject event) {
	}

}
