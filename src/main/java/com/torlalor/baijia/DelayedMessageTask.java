/*
 * Runnable that, when run, sends an empty message with what 3 to the UserController's handler.
 */
package com.torlalor.baijia;

class DelayedMessageTask implements Runnable {

    final UserController presenter;

    DelayedMessageTask(UserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.handler.sendEmptyMessage(3);
    }

}
