/*
 * Fills the friends pager's tabs lazily as the user swipes. On each page change it recolours the
 * tabs, then looks only at the selected tab's adapter. Local database data is used when present.
 * Otherwise a loading indicator is shown with FansLoadCallback or WatchLoadCallback, and the
 * notice controller is asked for the list, so the callback refills the adapter afterwards. The two
 * scroll callbacks are empty.
 */
package com.torlalor.ui.friends;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import java.util.List;

class FriendsPageListener implements OnPageChangeListener {
    final FriendsPagerFragment fragment;
    final FriendsDB friendsDb;

    FriendsPageListener(FriendsPagerFragment fragment, FriendsDB friendsDb) {
        this.fragment = fragment;
        this.friendsDb = friendsDb;
    }

    // Page 1 lists fans, the other page lists followed users; each is loaded from the server when empty locally.
    @Override
    public void onPageSelected(int new_position) {
        fragment.updateTabColors(new_position);
        if (new_position == 1) {
            // A tab whose adapter already has items is left alone, so returning to it does not
            // reload.
            if (fragment.fansAdapter.getTotalCount() == 0) {
                List<FriendsRecord> fans = friendsDb.getFansList();
                if (fans != null && fans.size() > 0) {
                    fragment.fansAdapter.setFriends(fans);
                } else {
                    fragment.hostActivity.showLoading(5000, "加载信息中...", new FansLoadCallback(this));
                    fragment.hostActivity.noticeController.loadFanList();
                }
            }
        } else {
            // Every page other than 1, including 0, takes this branch and loads the watch list.
            if (fragment.followAdapter.getTotalCount() == 0) {
                List<FriendsRecord> watch = friendsDb.getWatchList();
                if (watch != null && watch.size() > 0) {
                    fragment.followAdapter.setFriends(watch);
                } else {
                    fragment.hostActivity.showLoading(5000, "加载信息中...", new WatchLoadCallback(this));
                    fragment.hostActivity.noticeController.loadFollowList();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
