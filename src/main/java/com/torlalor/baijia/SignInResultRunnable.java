/*
 * Maps a sign-in error code to a toast ("0" signed in, "2" already signed in today, "-1" sign-in
 * failed), then hides loading with code 1 in every case. Any other code shows no toast.
 */
package com.torlalor.baijia;

import com.torlalor.util.CommonUtil;

import org.xutils.x;

class SignInResultRunnable implements Runnable {
    final UserScorePresenter presenter;

    final String error;

    SignInResultRunnable(UserScorePresenter presenter, String error_no) {
        this.presenter = presenter;
        this.error = error_no;
    }

    @Override
    public void run() {
        if ("0".equals(this.error)) {
            CommonUtil.showToast(x.app().getApplicationContext(), "成功签到");
        } else if ("2".equals(this.error)) {
            CommonUtil.showToast(x.app().getApplicationContext(), "今天已经签到");
        } else if ("-1".equals(this.error)) {
            CommonUtil.showToast(x.app().getApplicationContext(), "签到失败", false, 0);
        }

        this.presenter.host.hideLoading(Integer.valueOf(1));
    }
}
