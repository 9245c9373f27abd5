/*
 * Runnable posted by sendFriendRequest: it shows a short toast, on host's activity, saying the
 * friend request was sent.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class FriendRequestToast implements Runnable {

    final FriendRequestPresenter presenter;

    FriendRequestToast(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Toast.makeText(presenter.host.getActivity(), "发送好友请求成功！",
                Toast.LENGTH_SHORT).show();
    }

}
