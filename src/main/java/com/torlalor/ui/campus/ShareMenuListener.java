/*
 * Routes the detail fragment's more-menu choices: id 0 shares the post, 1 reports it and 2 asks to
 * confirm deletion; any other id does nothing.
 */
package com.torlalor.ui.campus;

import com.torlalor.ui.view.menu.MenuItem;
import com.torlalor.ui.view.menu.PopupMenuListener;

class ShareMenuListener implements PopupMenuListener {
    final CampusDynamicDetailFragment host;

    ShareMenuListener(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void onPopupItemSelected(MenuItem menuItem) {
        if (menuItem.getId() == 0) {
            host.shareDynamic();
        } else if (menuItem.getId() == 1) {
            host.reportDynamic();
        } else if (menuItem.getId() == 2) {
            host.confirmDeleteDynamic(host.dynamic);
        }
    }
}
