/*
 * Runnable that reads totalTask and remainTask from the payload JSON. It shows them on the owner's
 * headmanFragment, or on markFragment when there is no headman fragment, then removes itself from
 * the owner's handler.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;

import java.util.Map;

class TaskProgressUpdateRunnable implements Runnable {
    final BaijiaTaskPresenter owner;
    final Object payload;

    TaskProgressUpdateRunnable(BaijiaTaskPresenter owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (this.payload != null) {
            Map map = (Map) JSON.parseObject(this.payload.toString(), Map.class);
            int total = Integer.class.cast(map.get("totalTask")).intValue();
            int remain = Integer.class.cast(map.get("remainTask")).intValue();
            // Only one fragment is updated; headmanFragment takes precedence when both are set,
            // and neither is updated when both are null.
            if (this.owner.headmanFragment != null) {
                this.owner.headmanFragment.setStats(total, remain);
            } else if (this.owner.markFragment != null) {
                this.owner.markFragment.setStats(total, remain);
            }
        }
        this.owner.handler.removeCallbacks(this);
    }
}
