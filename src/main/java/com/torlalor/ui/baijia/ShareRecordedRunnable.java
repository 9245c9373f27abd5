/*
 * Posted by onShareRecorded to the fragment's handler; it closes the share sheet by popping it.
 */
package com.torlalor.ui.baijia;

class ShareRecordedRunnable implements Runnable {
    final ShareFragment shareFragment;

    ShareRecordedRunnable(ShareFragment shareFragment1) {
        shareFragment = shareFragment1;
    }

    @Override
    public void run() {
        shareFragment.torlalor.popFragment(null);
    }
}
