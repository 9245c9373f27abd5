/*
 * Posted by saveFriendList once new rows are stored. It finds the fragment tagged
 * "FriendsFragment" through the chat fragment's FragmentManager and calls onHiddenChanged(true) on
 * it.
 */
package com.torlalor.baijia;

import com.torlalor.ui.friends.FriendsPagerFragment;

class FriendsFragmentRefresher implements Runnable {

    final FriendRequestPresenter presenter;

    FriendsFragmentRefresher(FriendRequestPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.host.messageRecordController.getChatFragment() != null) {
            // A missing chat fragment or tag leaves nothing to do, and a different fragment type
            // under that tag throws ClassCastException at this cast.
            FriendsPagerFragment fragment = (FriendsPagerFragment) presenter.host.messageRecordController.getChatFragment()
                    .getFragmentManager()
                    .findFragmentByTag("FriendsFragment");
            if (fragment != null) {
                fragment.onHiddenChanged(true);
            }
        }
    }

}
