/*
 * Handles the choice in the delete menu opened by a long press on an education row. It closes the
 * dialog first. It then looks up the pressed entry by the remembered position in the education
 * list's adapter and asks the school controller to delete it by id. Finally it requests a fresh
 * profile from the user controller.
 */
package com.torlalor.ui.baijia;

import com.torlalor.entity.EducationalExperienceEntity;
import com.torlalor.ui.adapter.ResumeItemAdapter;
import com.torlalor.ui.view.DialogMenu;
import com.torlalor.ui.view.DialogMenuListener;
import com.torlalor.ui.view.menu.MenuItem;

class ResumeDeleteConfirmListener implements DialogMenuListener {
    final ResumeItemLongClickListener owner;
    final DialogMenu dialog;
    final int position;

    ResumeDeleteConfirmListener(ResumeItemLongClickListener resumeItemLongClickListener, DialogMenu dialog, int i) {
        this.owner = resumeItemLongClickListener;
        this.dialog = dialog;
        this.position = i;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        dialog.dismiss();
        final ResumeItemAdapter adapter = (ResumeItemAdapter) owner.resumeFragment.educationListView.getAdapter();
        owner.resumeFragment.navigator.schoolController.requestDeleteEducation(
                ((EducationalExperienceEntity) adapter.getItems().get(position)).getId());
        owner.resumeFragment.navigator.userController.sendProfileRequest();

    }
}
