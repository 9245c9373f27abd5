/*
 * Reacts to the outcome code reported after a grading submit in BaijiaMarkFragment.
 */
package com.torlalor.ui.baijia;

import android.widget.Toast;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;

class SubmitCallback implements OffsetListener {

    final BaijiaMarkFragment owner;

    SubmitCallback(BaijiaMarkFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int b) {
        // Code 1 means success: a toast is shown, then goToNext moves on or submits the grouping.
        if (b == 1) {
            Toast.makeText(
                    owner.host.getActivity(),
                    R.string.wenzangchenggogn, 1000)
                    .show();
            owner.goToNext();
        } else if (b == 3) {
            Toast.makeText(
                    owner.host.getActivity(),
                    R.string.wenzangweichenggogn, 1000)
                    .show();
        }
    }

}
