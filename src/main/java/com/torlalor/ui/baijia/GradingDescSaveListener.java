/*
 * Save button for a free-text grading description typed into the popup's content_info field.
 * Non-blank text is trimmed and stored on the owner's current result, then the popup closes.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class GradingDescSaveListener implements View.OnClickListener {
    final BaijiaMarkFragment owner;
    final PopupWindow popupWindow;
    final View dialogView;


    GradingDescSaveListener(BaijiaMarkFragment owner, View dialogView, PopupWindow popupWindow){
        this.owner = owner;
        this.dialogView = dialogView;
        this.popupWindow = popupWindow;
    }


    @Override
    public void onClick(View v) {
        EditText editText = (EditText) dialogView.findViewById(R.id.content_info);
        String content = editText.getText().toString();
        // Empty or whitespace-only input leaves the popup open and shows a toast instead of
        // saving.
        if (null != content && !content.trim().equals("")) {
            // The owner's index must point inside results; this replaces any description set
            // earlier, including one chosen through GradingOptionCheckListener.
            owner.results.get(owner.index).setGradingDesc(content.trim());
            popupWindow.dismiss();
        } else {
            Toast.makeText(owner.host.getActivity(), R.string.shuruweikong, 1000).show();
        }
    }
}
