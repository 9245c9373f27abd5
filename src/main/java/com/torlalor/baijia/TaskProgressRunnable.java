/*
 * Runnable that parses the payload JSON as a map and passes its totalTask and remainTask values to
 * the owner's auditFragment. It skips this when the fragment or the payload is null, then removes
 * itself from the owner's handler.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;

import java.util.Map;

class TaskProgressRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final Object payload;

    TaskProgressRunnable(BaijiaTaskPresenter owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (!(this.owner.auditFragment == null || this.payload == null)) {
            Map map = (Map) JSON.parseObject(this.payload.toString(), Map.class);
            // Both keys must hold JSON integers: Integer.class.cast throws on other types, and
            // intValue throws on a missing key.
            this.owner.auditFragment.setCounts(Integer.class.cast(map.get("totalTask")).intValue(), Integer.class.cast(map.get("remainTask")).intValue());
        }
        this.owner.handler.removeCallbacks(this);
    }
}
