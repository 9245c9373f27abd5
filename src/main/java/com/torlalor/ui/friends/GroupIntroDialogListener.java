/*
 * Saves an edited group description: the dialog's positive button copies the input text into the
 * description view, then calls saveGroup, which reads it back from that view.
 */
package com.torlalor.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

class GroupIntroDialogListener implements DialogInterface.OnClickListener {
    final GroupDetailFragment fragment;
    final EditText nameInput;

    GroupIntroDialogListener(GroupDetailFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.groupDescView.setText(nameInput.getText().toString());
        fragment.saveGroup(fragment.group);
    }
}
