/*
 * Worker-thread task that fetches the share picture through Glide's blocking get as a 100 × 100
 * center-cropped bitmap and stores it on the fragment. Any failure is printed and leaves the
 * bitmap null.
 */
package com.torlalor.ui.baijia;


import com.bumptech.glide.Glide;

class ShareImageLoader implements Runnable {
    final ShareFragment shareFragment;

    ShareImageLoader(ShareFragment shareFragment1) {
        shareFragment = shareFragment1;
    }

    @Override
    public void run() {
        try {
            // get() blocks until the image is ready, which is why this must not run on the UI
            // thread.
            shareFragment.shareBitmap = Glide.with(shareFragment.torlalor.getActivity()).load(shareFragment.shareContent.getPicResource()).asBitmap().centerCrop().into(100, 100).get();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
