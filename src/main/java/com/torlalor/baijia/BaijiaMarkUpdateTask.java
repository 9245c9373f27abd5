/*
 * Merges an updated result entity into the item at detailFragment.index and reports the outcome
 * through hideLoading. Matching baijia ids copy the fields over and pass 1; differing ids pass 3
 * and change nothing.
 */
package com.torlalor.baijia;

import com.torlalor.entity.TaskbaijiaResultEntity;
import com.torlalor.util.TimeUtils;

import java.util.List;

class BaijiaMarkUpdateTask implements Runnable {
    final BaijiaTaskPresenter host;
    final TaskbaijiaResultEntity entity;

    BaijiaMarkUpdateTask(BaijiaTaskPresenter presenter, TaskbaijiaResultEntity taskbaijiaResultEntity) {
        this.host = presenter;
        this.entity = taskbaijiaResultEntity;
    }

    @Override
    public void run() {
        if (this.host.detailFragment != null) {
            List<TaskbaijiaResultEntity> list = this.host.detailFragment.getResults();
            if (list != null) {
                // index must be a valid position in the detail items, or get throws.
                TaskbaijiaResultEntity listEntity = (TaskbaijiaResultEntity) list.get(this.host.detailFragment.index);
                // equals is called on the listed item's id, so a null baijia id there throws.
                if (listEntity.getBaijiaId().equals(this.entity.getBaijiaId())) {
                    // Copies from the received entity into the object already held in the list, so
                    // the fragment's item is updated in place.
                    TimeUtils.copyFields(this.entity, listEntity);
                    this.host.host.hideLoading(Integer.valueOf(1));
                } else {
                    this.host.host.hideLoading(Integer.valueOf(3));
                }
            }
        }
        // Runs even when detailFragment or its results are null, so the callback is removed on
        // every path.
        this.host.handler.removeCallbacks(this);
    }
}
