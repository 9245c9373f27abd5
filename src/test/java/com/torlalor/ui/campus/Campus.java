package com.torlalor.ui.campus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies and requests the campus tests share: posts as the server sends them, and every request
 * to one service and api.
 */
class Campus {
    /** A post by user 9 as the list replies hold it. */
    static String post(long id, String content) {
        return "{\"id\":" + id + ",\"uid\":9,\"type\":1,\"createTime\":1500000000000,\"content\":\"" + content + "\","
                + "\"userEntity\":{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\",\"school\":\"North School\"}}";
    }

    /** The requests to service/api the backend received so far, oldest first. */
    static List<JSONObject> requests(AppDriver app, int service, int api) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (String line : app.server.requests()) {
            JSONObject request = JSON.parseObject(line);
            if (request.getIntValue("service_id") == service && request.getIntValue("api_id") == api) {
                found.add(request);
            }
        }
        return found;
    }

    /** The n-th request (from 1) to service/api, waiting for it. */
    static JSONObject request(AppDriver app, int service, int api, int n) throws Exception {
        app.until(n + " requests " + service + "/" + api, () -> requests(app, service, api).size() >= n);
        return requests(app, service, api).get(n - 1);
    }

    static String args(JSONObject request) {
        return request.getJSONArray("args").toJSONString();
    }
}
