/*
 * Callback for the loading indicator started on scroll; when told of type 2 it shows a short toast
 * saying there is no more data.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

class DeliverLoadCallback implements OffsetListener {

    final DeliverScrollListener listener;
    DeliverLoadCallback(DeliverScrollListener s){
        listener = s;
    }

    @Override
    public void onOffsetChanged(int type) {
        // Any other type value is ignored.
        if (2 == type) {
            Toast.makeText(listener.fragment.session.getActivity(), "没有更多信息了！", Toast.LENGTH_SHORT).show();
        }
    }
}
