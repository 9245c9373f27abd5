/*
 * Saves an edited group name: the positive button writes the dialog text into the name view first,
 * because saveGroup reads the name from that view.
 */
package com.torlalor.ui.friends;

import android.content.DialogInterface;
import android.widget.EditText;

class GroupNameDialogListener implements DialogInterface.OnClickListener {
    final GroupDetailFragment fragment;
    final EditText nameInput;

    GroupNameDialogListener(GroupDetailFragment fragment, EditText nameInput) {
        this.fragment = fragment;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.groupNameView.setText(nameInput.getText().toString());
        fragment.saveGroup(fragment.group);
    }
}
