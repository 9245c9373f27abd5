/*
 * Sets the shared updater's OS name, type id and channel, then starts an update check that reports
 * to the manager's updaterCallback.
 */
package com.torlalor.baijia;

class CheckUpdateTask implements Runnable {

	final ClientUpdateManager host;

	CheckUpdateTask(ClientUpdateManager host){
		this.host = host;
	}

	@Override
	public void run() {
		host.updater.setOsName("campus");
		host.updater.setTypeId("0");
		host.updater.setFrom(host.channelId);
		host.updater.checkUpdate(host.updaterCallback);
	}
}
