/*
 * Receives update-check results and moves their handling onto the manager's handler. A completed
 * check stores the update and rule info on the manager before posting ShowUpdateDialogTask, which
 * reads them back. Errors and exceptions post toast tasks, and fetched data is ignored.
 */
package com.torlalor.baijia;

import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

class UpdateCallback implements IClientUpdaterCallback {

	final ClientUpdateManager host;

	UpdateCallback(ClientUpdateManager host){
		this.host = host;
	}

	@Override
	public void onCompleted(ClientUpdateInfo info, RuleInfo ruleInfo) {
		host.updateInfo = info;
		host.ruleInfo = ruleInfo;
		host.handler.post(new ShowUpdateDialogTask(UpdateCallback.this));
	}

	@Override
	public void onError(JSONObject data) {
		host.handler.post(new ErrorToastTask(UpdateCallback.this, data));
	}

	@Override
	public void onException(JSONObject data) {
		host.handler.post(new ExceptionToastTask(UpdateCallback.this, data));
	}

	@Override
	public void onFetched(JSONObject data) {

	}
}
