/*
 * Shows a short toast for CampusCommentFragment's load status: 2 shows "没有更多信息了！" and 4 shows
 * "网络连接失败！", and any other status shows nothing.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class NoMoreInfoToastAlt implements OffsetListener {
    final CampusCommentFragment fragment;

    NoMoreInfoToastAlt(CampusCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int status) {
        if (status == 2) {
            // The context for each toast is taken from fragment.appState.getActivity().
            Toast.makeText(fragment.appState.getActivity(), "没有更多信息了！",
                    Toast.LENGTH_SHORT).show();
        } else if(status == 4) {
            Toast.makeText(fragment.appState.getActivity(), "网络连接失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
