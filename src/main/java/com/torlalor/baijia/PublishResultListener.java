/*
 * Reacts to publish-status codes. Code 1 clears the editor, pops the whole back stack and toasts
 * success. Codes 3 and 4 show string-resource toasts, and other codes do nothing.
 */
package com.torlalor.baijia;

import android.app.FragmentManager;
import android.widget.EditText;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class PublishResultListener implements OffsetListener {

    final CampusCirclePresenter fragment;
    final EditText editText;

    PublishResultListener(CampusCirclePresenter fragment,EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onOffsetChanged(int offset) {
        switch (offset) {
            case 1:
                editText.setText(null);
                // With no attached activity, code 1 still clears the text but skips both the
                // back-stack pop and the toast.
                if(fragment.host.getActivity()!=null){
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, and
                    // the pop happens at once rather than being scheduled.
                    fragment.host.getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    CommonUtil.showToast(x.app().getApplicationContext(), "发布成功");
                }
                break;
            case 3:
                CommonUtil.showToast(x.app().getApplicationContext(), R.string.baocunshibai, false, 0);
                break;
            case 4:
                CommonUtil.showToast(x.app().getApplicationContext(), R.string.wangluofanmang, false, 0);
                break;
            default:
                break;
        }
    }
}
