package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.preferences.BaijiaTaskPreferences;

class BaijiaFailTask implements Runnable {
    final BaijiaTaskPresenter host;
    final Long baijiaId;

    BaijiaFailTask(BaijiaTaskPresenter presenter, Long l) {
        this.host = presenter;
        this.baijiaId = l;
    }

    @Override
    public void run() {
        Toast.makeText(this.host.host.getActivity(), "\u62b1\u6b49\u4efb\u52a1\u5b8c\u6210\u5931\u8d25 \uff0c\u8bf7\u8fd4\u56de\u9886\u53d6\u4efb\u52a1\u754c\u9762\uff0c->\u70b9\u51fb\u5f00\u59cb\u4efb\u52a1\uff0c\u5c31\u53ef\u83b7\u53d6\u4e0a\u6b21\u8bc4\u6d4b\u7684\u4efb\u52a1\uff0c\u4f60\u7684\u8bc4\u5206\u8bb0\u5f55\u4e0d\u4f1a\u4e22\u5931!", 1).show();
        // Same steps as the complete task: pop, then record "0" for this baijia id. It does not
        // call reloadGradingUser, so no refetch follows a failure.
        this.host.host.popFragment((Fragment) null);
        new BaijiaTaskPreferences(this.host.host).addIndexForBaijiaMarkDetail(this.baijiaId + "", "0");
        this.host.handler.removeCallbacks(this);
    }
}
