/*
 * Turns status codes from the feed's initial load into toasts: 2 shows R.string.yishizuixin, 4
 * shows R.string.wangluofanmang through CommonUtil's four-argument overload, and any other status
 * shows nothing.
 */
package com.torlalor.ui.campus;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class CampusLoadResultListener implements OffsetListener {
    final CampusCircleFragment2 fragment;

    CampusLoadResultListener(CampusCircleFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int reponseStatus) {
        // Uses the application context from x.app() rather than the fragment, so showing a toast
        // does not depend on the fragment still being attached.
        if (reponseStatus == 2) {
            CommonUtil.showToast(x.app()
                    .getApplicationContext(), R.string.yishizuixin);
        } else if (reponseStatus == 4) {
            CommonUtil.showToast(x.app()
                    .getApplicationContext(),
                            R.string.wangluofanmang, false, 0);
        }
    }
}
