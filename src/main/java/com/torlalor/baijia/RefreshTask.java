/*
 * Hides the loading indicator of the uploader's presenter host with code 3.
 */
package com.torlalor.baijia;

class RefreshTask implements Runnable {

    final CampusUploadCallback uploader;

    RefreshTask(CampusUploadCallback uploader) {
        this.uploader = uploader;

    }

    @Override
    public void run() {
        uploader.fragment.host.hideLoading(3);
    }
}
