/*
 * Parses data as a JSON array of TaskExaminationResultEntity and passes it to
 * userFragment.setResults. Null data or a missing fragment skips the update, and every path
 * removes this Runnable from the handler.
 */
package com.torlalor.baijia;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.TaskExaminationResultEntity;

import java.util.List;

class ExaminationResultTask implements Runnable {
    final BaijiaTaskPresenter host;
    final Object data;

    ExaminationResultTask(BaijiaTaskPresenter presenter, Object data) {
        this.host = presenter;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.data == null) {
            this.host.handler.removeCallbacks(this);
            return;
        }
        if (this.host.userFragment != null) {
            List<TaskExaminationResultEntity> list = (List) JSON.parseArray(this.data.toString(), TaskExaminationResultEntity.class);
            this.host.userFragment.setResults(list);
        }
        this.host.handler.removeCallbacks(this);
    }
}
