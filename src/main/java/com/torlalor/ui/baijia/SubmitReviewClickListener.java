package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

/**
 * Saves the typed review text onto the item at indexLiu and closes the popup. Blank or
 * whitespace-only input keeps the popup open and shows a toast.
 */
class SubmitReviewClickListener implements View.OnClickListener {

    final View dialogView;
    final PopupWindow popup;
    final BaijiaAuditFragment fragment;

    SubmitReviewClickListener(BaijiaAuditFragment fragment, View dialogView, PopupWindow popup) {
        this.fragment = fragment;
        this.dialogView = dialogView;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        String text = ((EditText) dialogView.findViewById(R.id.content_info)).getText().toString();
        if (text != null && !text.trim().equals("")) {
            // The text is stored untrimmed. indexLiu must be a valid index into listaudit.
            fragment.listaudit.get(fragment.indexLiu).setReviewDesc(text + "");
            popup.dismiss();
        } else {
            Toast.makeText(fragment.torlalor.getActivity(), R.string.shuruweikong, 1000).show();
        }
    }
}
