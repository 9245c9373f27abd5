/*
 * Posted by deleteFriend after a conversation row is removed, so the chat list's adapter redraws
 * on the handler's thread.
 */
package com.torlalor.baijia;

class FriendsListRefresher implements Runnable {

    final FriendRequestPresenter presenter;

    FriendsListRefresher(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.host.messageRecordController.getChatFragment().adapter.notifyDataSetChanged();
    }

}
