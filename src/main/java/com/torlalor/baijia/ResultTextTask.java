/*
 * When code is "0", sets the presenter's titleView to data's string form, skipping the update when
 * the view or data is null; any other code shows a toast. A null code throws.
 */
package com.torlalor.baijia;

import android.widget.Toast;

class ResultTextTask implements Runnable {
    final BaijiaTaskPresenter host;
    final String code;
    final Object data;

    ResultTextTask(BaijiaTaskPresenter presenter, String code, Object data) {
        this.host = presenter;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.code.equals("0")) {
            if (this.host.titleView != null && this.data != null) {
                this.host.titleView.setText(this.data.toString());
            }
        } else {
            Toast.makeText(this.host.host.getActivity(), "\u53d1\u751f\u9519\u8bef\uff01", 1000).show();
        }
    }
}
