/*
 * Puts the comment box into reply mode: focuses it, opens the keyboard, sets isReplying and clears
 * the hint, then drops any further queued posts of itself from the fragment's handler.
 */
package com.torlalor.ui.campus;

class ResetInputRunnable implements Runnable {
   final JsBridge owner;

    ResetInputRunnable(JsBridge owner) {
        this.owner = owner;
    }

    
    @Override
    public void run() {
        this.owner.fragment.commentEdit.requestFocus();
        this.owner.fragment.showKeyboard();
        this.owner.fragment.isReplying = true;
        this.owner.fragment.commentEdit.setHint("");
        this.owner.fragment.handler.removeCallbacks(this);
    }
}
