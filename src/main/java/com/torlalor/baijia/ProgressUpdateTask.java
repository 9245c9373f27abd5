/*
 * Shows the callback's current progress on one image view, then removes further queued posts of
 * this instance from the chat handler.
 */
package com.torlalor.baijia;

import com.torlalor.ui.view.ProgressImageView;

class ProgressUpdateTask implements Runnable {
    final MessageSendCallback owner;
    final ProgressImageView view;

    ProgressUpdateTask(MessageSendCallback owner, ProgressImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setProgress(owner.progress);
        owner.outer.chat.handler.removeCallbacks(this);
    }
}
