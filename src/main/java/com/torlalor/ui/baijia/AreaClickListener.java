/*
 * Forwards a click on the area selector to the owning fragment's showWorkAreaList, passing the
 * clicked view along.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class AreaClickListener implements View.OnClickListener {
    final WorkplaceFragment2 owner;

    AreaClickListener(WorkplaceFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showWorkAreaList(v);
    }
}
