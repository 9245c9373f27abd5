package com.torlalor.baijia;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.TaskBaijiaGroupingEntity;

import java.util.List;

/**
 * Same flow as the refresh task, but it appends to pageFragment. Code must be non-null, and data
 * must be non-null when code is "0".
 */
class BaijiaGroupingLoadTask implements Runnable {
    final BaijiaTaskPresenter host;
    final String code;
    final Object data;

    BaijiaGroupingLoadTask(BaijiaTaskPresenter presenter, String code, Object data) {
        this.host = presenter;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.code.equals("0")) {
            if (this.host.pageFragment != null) {
                List<TaskBaijiaGroupingEntity> list = (List) JSON.parseArray(this.data.toString(), TaskBaijiaGroupingEntity.class);
                // A null or empty list shows a toast instead of appending, so pageFragment stays
                // unchanged.
                if (list == null || list.size() <= 0) {
                    Toast.makeText(this.host.host.getActivity(), "\u6ca1\u6709\u66f4\u591a\uff01", 1000).show();
                } else {
                    this.host.pageFragment.appendAll(list);
                }
            }
        } else {
            Toast.makeText(this.host.host.getActivity(), "\u53d1\u751f\u9519\u8bef\uff01", 1000).show();
        }
    }
}
