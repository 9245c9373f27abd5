/*
 * Reports a group save as a toast on the fragment's activity: status 1 shows the saved message,
 * status 3 the error message, and any other status shows nothing.
 */
package com.torlalor.ui.friends;

import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

class GroupSaveCallback implements OffsetListener {
    final GroupDetailFragment fragment;

    GroupSaveCallback(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(int status) {
        switch (status) {
            case 1:
                CommonUtil.showToast(fragment.getActivity(), "保存成功！");
                break;
            case 3:
                CommonUtil.showToast(fragment.getActivity(), "出现错误！");
                break;
            default:
                break;
        }
    }
}
