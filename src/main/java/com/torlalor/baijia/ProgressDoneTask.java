/*
 * Marks an uploaded record as no longer pending, sets its image view's progress to 101, then drops
 * further queued posts of itself.
 */
package com.torlalor.baijia;

import com.torlalor.ui.view.ProgressImageView;

class ProgressDoneTask implements Runnable {
    final MessageSendCallback owner;
    final ProgressImageView view;

    ProgressDoneTask(MessageSendCallback owner, ProgressImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        owner.record.setIsWillSend(0);
        view.setProgress(101);
        owner.outer.chat.handler.removeCallbacks(this);
    }
}
