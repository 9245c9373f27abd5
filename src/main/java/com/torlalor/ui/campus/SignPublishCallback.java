/*
 * Handles the loading-view result after a sign is published: 1 refreshes sign days, pops the whole
 * back stack and shows a toast; 3 and 4 show short toasts; other values are ignored.
 */
package com.torlalor.ui.campus;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class SignPublishCallback implements OffsetListener {
    final CampusSignFragment owner;

    SignPublishCallback(CampusSignFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int result) {
        if (result == 1) {
            // Skips all of the success handling if the activity is already gone.
            if (this.owner.session.getActivity() != null) {
                this.owner.session.profileController.requestSignDays();
                // A null name with flag 1 pops every back-stack entry, closing the sign screen.
                this.owner.session.getActivity().getFragmentManager().popBackStackImmediate(null, 1);
                CommonUtil.showToast(x.app().getApplicationContext(), "");
            }
        } else if (result == 3) {
            Toast.makeText(this.owner.session.getActivity(), "发布动态失败！", Toast.LENGTH_SHORT).show();
        } else if (result == 4) {
            Toast.makeText(this.owner.session.getActivity(), "", Toast.LENGTH_SHORT).show();
        }
    }
}
