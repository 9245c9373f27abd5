/*
 * Runs an update check with the same updater settings as the other check tasks, reporting to the
 * callback given at construction rather than to the manager's updaterCallback.
 */
package com.torlalor.baijia;

import com.baidu.clientupdate.IClientUpdaterCallback;

class CheckUpdateWithCallbackTask implements Runnable{

	final ClientUpdateManager host;
	final IClientUpdaterCallback callback;

	CheckUpdateWithCallbackTask(ClientUpdateManager host, IClientUpdaterCallback callback){
		this.host = host;
		this.callback = callback;
	}

	@Override
	public void run() {
		host.updater.setOsName("campus");
		host.updater.setTypeId("0");
		host.updater.setFrom(host.channelId);
		host.updater.checkUpdate(callback);
	}
}
