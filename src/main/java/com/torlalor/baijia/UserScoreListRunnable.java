/*
 * Runnable that, for status 0 and a set rowFragment, parses the payload as StUserScoreRecord items
 * and appends them to it. Other statuses show an error toast.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.db.record.StUserScoreRecord;

import java.util.List;

class UserScoreListRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final String status;
    final Object payload;

    UserScoreListRunnable(BaijiaTaskPresenter owner, String status, Object payload) {
        this.owner = owner;
        this.status = status;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.status.equals("0")) {
            if (this.owner.rowFragment != null) {
                List arr = JSON.parseArray(this.payload.toString(), StUserScoreRecord.class);
                // A null and an empty result both show a fixed toast and leave rowFragment
                // unchanged.
                if (arr == null || arr.size() <= 0) {
                    Toast.makeText(this.owner.host.getActivity(), "没有更多！", 1000).show();
                    return;
                } else {
                    this.owner.rowFragment.appendAll(arr);
                    return;
                }
            }
            return;
        }
        Toast.makeText(this.owner.host.getActivity(), "发生错误！", 1000).show();
    }
}
