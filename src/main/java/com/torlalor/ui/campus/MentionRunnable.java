/*
 * Prepares the comment box to answer a user: focuses it, opens the keyboard, clears the hint and
 * then sets it to "@" followed by userName.
 */
package com.torlalor.ui.campus;

class MentionRunnable implements Runnable {
    final JsBridge owner;
   final String userName;

    MentionRunnable(JsBridge owner, String str) {
        this.owner = owner;
        this.userName = str;
    }

   
    @Override
    public void run() {
        this.owner.fragment.commentEdit.requestFocus();
        this.owner.fragment.showKeyboard();
        this.owner.fragment.commentEdit.setHint("");
        this.owner.fragment.commentEdit.setHint("@" + this.userName);
    }
}
