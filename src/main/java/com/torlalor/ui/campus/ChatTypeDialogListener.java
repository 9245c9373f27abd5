/*
 * Applies the choice made in the chat-type dialog to CampusCreateFragment, setting its chatType
 * and the label in chatTypeText, and then dismisses the dialog in every case.
 */
package com.torlalor.ui.campus;

import android.content.DialogInterface;

import com.torlalor.R;

class ChatTypeDialogListener implements DialogInterface.OnClickListener {
    final CampusCreateFragment settingFragment;

    ChatTypeDialogListener(CampusCreateFragment settingFragment) {
        this.settingFragment = settingFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialog index and stored value differ: 0 stores 1, 1 stores 2 and 2 stores 0. Any other
        // index leaves chatType and the label unchanged.
        if (0 == which) {
            settingFragment.chatType = 1;
            settingFragment.chatTypeText.setText(R.string.danliao);
        } else if (1 == which) {
            settingFragment.chatType = 2;
            settingFragment.chatTypeText.setText(R.string.qunliao);
        } else if (2 == which) {
            settingFragment.chatType = 0;
            settingFragment.chatTypeText.setText(R.string.guanbi);
        }
        dialog.dismiss();
    }
}
