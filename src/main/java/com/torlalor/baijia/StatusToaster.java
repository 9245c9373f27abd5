/*
 * Maps offset status codes to toasts on the application context: 4 shows a network-dropped
 * message, 1 the gengxinchenggong string, 3 an error message, and any other code shows nothing.
 */
package com.torlalor.baijia;

import com.torlalor.R;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;

import org.xutils.x;

class StatusToaster implements OffsetListener {

    final UserController presenter;

    StatusToaster(UserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onOffsetChanged(int status) {
        if (status == 4) {
            CommonUtil.showToast(x.app()
                    .getApplicationContext(), "网络断了哦！");
        } else if (status == 1) {
            CommonUtil.showToast(x.app()
                    .getApplicationContext(), R.string.gengxinchenggong);
        } else if (status == 3) {
            CommonUtil.showToast(x.app()
                    .getApplicationContext(), "发生错误！");
        }
    }

}
