/*
 * Saves the remark typed into the popup as the leader description of the fragment's current
 * result, then closes the popup. Blank input leaves the popup open and shows a toast instead.
 */
package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torlalor.R;

class RemarkSaveClickListener implements View.OnClickListener {
    final BaijiaRecheckFragment fragment;
    final View view;
    final PopupWindow window;

    RemarkSaveClickListener(BaijiaRecheckFragment fragment, View view, PopupWindow window) {
        this.fragment = fragment;
        this.view = view;
        this.window = window;
    }

    @Override
    public void onClick(View clickedView) {
        String str = ((EditText) view.findViewById(R.id.content_info)).getText().toString();
        // Whitespace-only text counts as blank, but accepted text is stored untrimmed.
        if ((str != null) && (!str.trim().equals(""))) {
            // The fragment's index is read when the button is clicked, not when the popup opened.
            fragment.resultList.get(fragment.index).setLeaderDesc("" + str);
            window.dismiss();
            return;
        }
        Toast.makeText(fragment.torlalorContext.getActivity(), R.string.shuruweikong, 1000).show();
    }
}
