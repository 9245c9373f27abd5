/*
 * Receives offsets while the practice list's loading indicator is showing, and shows a
 * string-resource toast only when the offset equals 2; other values are ignored.
 */
package com.torlalor.ui.baijia;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class SearchResultCallback implements OffsetListener {
    final WorkPositionScrollListener owner;

    SearchResultCallback(WorkPositionScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void onOffsetChanged(int offset) {
        if (offset == 2) {

            CommonUtil.showToast(x.app().getApplicationContext(), R.string.yishizuixin);
        }
    }
}
