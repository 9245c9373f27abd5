/*
 * Offset listener for AddFriendFragment that shows a short no-results toast when the reported
 * offset equals 2 and ignores every other value.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class NoResultCallback implements OffsetListener {
    final AddFriendFragment fragment;

    NoResultCallback(AddFriendFragment addFriendFragment) {
        this.fragment = addFriendFragment;
    }

    @Override
    public void onOffsetChanged(int offset) {
        if(offset == 2) {
            Toast.makeText(fragment.controller.getActivity(), "sorry,没有查询到信息！", Toast.LENGTH_SHORT).show();
        }
    }

}
