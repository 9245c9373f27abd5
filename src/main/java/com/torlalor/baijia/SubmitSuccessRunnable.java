package com.torlalor.baijia;

import android.app.Fragment;
import android.widget.Toast;

import com.torlalor.db.BaijiaTaskDB;

/**
 * After a successful submit, deletes the cached task rows for the id in payload, calls
 * requestAuditedCount and pops the current fragment.
 */
class SubmitSuccessRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final Object payload;

    SubmitSuccessRunnable(BaijiaTaskPresenter owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.host.getActivity(), "提交成功!", 1000).show();
        BaijiaTaskDB baijiaTaskDB = new BaijiaTaskDB();
        // payload must read as a decimal long; otherwise parseLong throws before either delete.
        baijiaTaskDB.deleteUrlEntityByBaoid(Long.parseLong(this.payload.toString()));
        baijiaTaskDB.deleteBaoEntity(Long.parseLong(this.payload.toString()));
        this.owner.requestAuditedCount();
        this.owner.host.popFragment((Fragment) null);
        this.owner.handler.removeCallbacks(this);
    }
}
