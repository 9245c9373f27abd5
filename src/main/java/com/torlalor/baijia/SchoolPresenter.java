/*
 * Requests schools by name through the host controller and turns the reply into SchoolEntity
 * objects. These are sent as a Message to SchoolListHandler, which binds them on the handler's
 * thread. setView must be called before the reply arrives, because the handler looks up the list
 * in that view.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.entity.SchoolEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.ui.adapter.SchoolAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolPresenter {
    private static final String TAG = "UserHandler";
    private static final int MODULE_SCHOOL = 105;
    private static SchoolPresenter instance = null;
    SchoolAdapter adapter = null;
    MainController host = null;
    View view;
    private Handler handler = new SchoolListHandler(this);

    public SchoolPresenter(MainController host) {
        this.host = host;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void onSchoolsLoaded(final MainController host, final RequestResult rs) {
        // Replaces the stored host with the one the reply arrived through.
        this.host = host;
        final List<SchoolEntity> results = new ArrayList<SchoolEntity>();
        // The data is a JSON array; each element is turned back into a string and parsed again as
        // a SchoolEntity, so an empty array posts an empty list.
        final List<Object> objs = JSON.parseObject(rs.getData().toString(), ArrayList.class);
        for (int i = 0; i < objs.size(); i++) {
            results.add(JSON.parseObject(objs.get(i).toString(), SchoolEntity.class));
        }
        Message msg = new Message();
        msg.obj = results;
        msg.what = 0;
        handler.sendMessage(msg);
    }

    public void requestSchools(String schoolName, String local) {
        // Only the school name goes into the request, under code 105 with sub-code 1.
        host.sendRequest(MODULE_SCHOOL, 1, System.currentTimeMillis(), schoolName);
    }

}
