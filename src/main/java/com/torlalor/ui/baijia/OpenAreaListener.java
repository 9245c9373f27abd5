/*
 * Click handler that passes the clicked view to WorkplaceFragment.openAreaList, which hides the
 * keyboard for that view's window and shows the area list.
 */
package com.torlalor.ui.baijia;

import android.view.View;

class OpenAreaListener implements View.OnClickListener{
    final WorkplaceFragment workplaceFragment;

    OpenAreaListener(WorkplaceFragment workplaceFragment) {
        this.workplaceFragment = workplaceFragment;
    }

    @Override
    public void onClick(View view) {
        workplaceFragment.openAreaList(view);
    }
}
