/*
 * Long-pressing an education row opens a one-item delete menu and hands the row position to
 * ResumeDeleteConfirmListener. Returning true consumes the press, so the normal item click does
 * not also fire.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.AdapterView;

import com.torlalor.R;
import com.torlalor.ui.view.DialogMenu;

class ResumeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ResumeFragment resumeFragment;

    ResumeItemLongClickListener(ResumeFragment resumeFragment) {
        this.resumeFragment = resumeFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DialogMenu dialog = new DialogMenu(resumeFragment.navigator.getActivity(), false);
        dialog.addItem(0, R.string.delete);
        dialog.show();
        dialog.setListener(new ResumeDeleteConfirmListener(this,dialog,position));
        return true;
    }
}
