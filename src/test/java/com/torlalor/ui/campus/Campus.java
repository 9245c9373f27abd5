package com.torlalor.ui.campus;

import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

/**
 * What the campus tests share: posts as the server's replies hold them, and the way to the page
 * that offers posting and signing.
 */
class Campus {
    /** A post by user 9 as the list replies hold it. */
    static String post(long id, String content) {
        return post(id, 9, content);
    }

    /** A post by user uid as the list replies hold it. */
    static String post(long id, long uid, String content) {
        return "{\"id\":" + id + ",\"uid\":" + uid + ",\"type\":1,\"createTime\":1500000000000,\"content\":\"" + content + "\","
                + "\"userEntity\":{\"uid\":" + uid + ",\"nickName\":\"Wang\",\"sex\":\"1\",\"school\":\"North School\"}}";
    }

    /** From the feed's first row to the page that offers posting and signing, once located. */
    static void openSelectPage(AppDriver app) throws Exception {
        app.clickRow(R.id.campus_circle_list, 0);
        app.until("the location fix", () -> ((CampusSelectFragment) app.fragment("CampusCircleCreateSelectFragment")).locationGranted);
    }

    static String args(JSONObject request) {
        return request.getJSONArray("args").toJSONString();
    }
}
