/*
 * Turns FriendRequestPresenter's status messages into host.hideLoading calls: what 0 passes 1,
 * what 1 passes 3, and any other code is ignored.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;

class FriendsHandler extends Handler {

    final FriendRequestPresenter presenter;

    FriendsHandler(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                presenter.host.hideLoading(1);
                break;
            case 1:
                presenter.host.hideLoading(3);
                break;
        }
    }

}
