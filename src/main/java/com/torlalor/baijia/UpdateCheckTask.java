/*
 * Runnable that runs manager.updater.checkUpdate with the stored callback.
 * ClientUpdateManager.checkUpdate starts it on a new Thread, so the check runs off the caller's
 * thread.
 */
package com.torlalor.baijia;

import com.baidu.clientupdate.IClientUpdaterCallback;

class UpdateCheckTask implements Runnable {

    final ClientUpdateManager manager;
    final IClientUpdaterCallback callback;

    UpdateCheckTask(ClientUpdateManager manager, IClientUpdaterCallback callback) {
        this.callback = callback;
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.updater.checkUpdate(callback);
    }

}
