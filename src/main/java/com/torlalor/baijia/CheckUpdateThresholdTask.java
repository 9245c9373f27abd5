/*
 * Uses the same updater setup as CheckUpdateTask, but passes an extra numeric argument to
 * checkUpdate ahead of the manager's updaterCallback.
 */
package com.torlalor.baijia;

class CheckUpdateThresholdTask implements Runnable{

	final ClientUpdateManager host;

	CheckUpdateThresholdTask(ClientUpdateManager host){
		this.host = host;
	}

	@Override
	public void run() {
		host.updater.setOsName("campus");
		host.updater.setTypeId("0");
		host.updater.setFrom(host.channelId);
		host.updater.checkUpdate(1.0E-05D, host.updaterCallback);
	}
}
