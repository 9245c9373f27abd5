/*
 * OK button of the create-tag popup: it reads the typed text, shows a toast and keeps the popup
 * open if the text is blank, and otherwise dismisses the popup and passes the text to the contact
 * controller's addTag.
 */
package com.torlalor.ui.campus;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class ConfirmClickListener implements View.OnClickListener {
	final HotTopicFragment fragment;
    final View contentView;
    final PopupWindow popup;

    ConfirmClickListener(HotTopicFragment fragment, View contentView, PopupWindow pop) {
        this.fragment = fragment;
        this.contentView = contentView;
        this.popup = pop;
    }

    @Override
    public void onClick(View view) {
        String tagInput = ((EditText) contentView.findViewById(R.id.content_info)).getText().toString();
        // Trimming makes whitespace-only input, such as three spaces, count as empty.
        if (tagInput == null || tagInput.trim().equals("")) {
            Toast.makeText(this.fragment.getActivity(), "输入不能为空！", 1000).show();
            return;
        }
        // Dismissing first also runs PopupDismissReset, which restores the window alpha. The text
        // handed to addTag is the untrimmed original.
        popup.dismiss();
        fragment.appState.contactController.addTag(tagInput);
    }
}
