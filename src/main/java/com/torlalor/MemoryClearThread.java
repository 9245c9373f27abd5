/*
 * Thread that clears Glide's disk cache for the activity; Glide requires disk cache clearing off
 * the main thread.
 */
package com.torlalor;

class MemoryClearThread extends Thread {
    final TorlalorActivity activity;

    MemoryClearThread(TorlalorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        com.bumptech.glide.Glide.get(this.activity).clearDiskCache();
    }
}
