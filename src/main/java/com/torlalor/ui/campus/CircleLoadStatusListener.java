/*
 * Receives loading status for the campus circle list through onOffsetChanged and shows a short
 * toast on the host activity for two values only. Offsets 2 and 4 each show their own message; any
 * other value shows nothing.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class CircleLoadStatusListener implements OffsetListener {
    final CampusCircleListFragment owner;

    CircleLoadStatusListener(CampusCircleListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int offset) {
        if (offset == 2) {
            Toast.makeText(owner.host.getActivity(), "没有更多信息了！",
                    Toast.LENGTH_SHORT).show();
        } else if (offset == 4) {
            Toast.makeText(owner.host.getActivity(), "网络连接失败！",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
