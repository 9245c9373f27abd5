/*
 * Applies one grouping result to the presenter's resultFragment. When code is "0", data is parsed
 * as a JSON array of TaskBaijiaGroupingEntity and appended; any other code shows a toast instead.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.torlalor.entity.TaskBaijiaGroupingEntity;

import java.util.List;

class BaijiaGroupingRefreshTask implements Runnable {
    final BaijiaTaskPresenter host;
    final String code;
    final Object data;

    BaijiaGroupingRefreshTask(BaijiaTaskPresenter presenter, String code, Object data) {
        this.host = presenter;
        this.code = code;
        this.data = data;
    }

    @Override
    public void run() {
        // Code must be non-null or equals throws, and data must be non-null when code is "0".
        if (this.code.equals("0")) {
            // With no resultFragment the parsed result is dropped and no toast is shown.
            if (this.host.resultFragment != null) {
                List<TaskBaijiaGroupingEntity> list = (List) JSON.parseArray(this.data.toString(), TaskBaijiaGroupingEntity.class);
                if (list == null || list.size() <= 0) {
                    Toast.makeText(this.host.host.getActivity(), "\u6ca1\u6709\u66f4\u591a\uff01", 1000).show();
                } else {
                    // Appends to what is already shown, so earlier items stay. A null or empty
                    // parse shows a toast instead.
                    this.host.resultFragment.appendAll(list);
                }
            }
        } else {
            Toast.makeText(this.host.host.getActivity(), "\u53d1\u751f\u9519\u8bef\uff01", 1000).show();
        }
    }
}
