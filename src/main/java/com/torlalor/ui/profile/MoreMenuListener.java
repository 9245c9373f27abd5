/*
 * Maps the ids of the card's more-menu items to actions: 0 shares, 1 reports, 2 unfollows and 3
 * blocks, matching the ids added in showMoreMenu; any other id is ignored.
 */
package com.torlalor.ui.profile;

import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class MoreMenuListener implements PopupMenuListener {
  final PersonCardFragment owner;

  MoreMenuListener(PersonCardFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onPopupItemSelected(MenuItem item) {
    if (item.getId() == 0) {
      owner.share();
    } else if (item.getId() == 1) {
      owner.openReport();
    } else if (item.getId() == 2) {
      owner.onUnfollowClick(null);
    } else if (item.getId() == 3) {
      owner.addToBlacklist();
    }
  }
}
