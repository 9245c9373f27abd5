/*
 * Hides the loading indicator of the upload task's presenter host with code 3. It then removes its
 * own pending posts from that presenter's handler.
 */
package com.torlalor.baijia;

class UploadFailedTask implements Runnable {
    final ImageUploadCallback callback;
    
    UploadFailedTask(ImageUploadCallback callback){
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.fragment.host.hideLoading(3);
        callback.task.fragment.handler.removeCallbacks(this);
    }
    
}
