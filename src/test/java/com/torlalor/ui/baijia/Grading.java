package com.torlalor.ui.baijia;

import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

/**
 * Opens the grading programme as a member of it would: the discover tab, the task list, the
 * programme's row; the reply to 222/0 that the test gives decides the role.
 */
class Grading {
    static final long UID = 7;

    /** A user of the programme: status 1 passed the test, userStatus 1 reviews, position 1 leads. */
    static JSONObject user(int status, int userStatus, int position) {
        JSONObject community = new JSONObject();
        community.put("id", 31);
        community.put("name", "East group");
        JSONObject user = new JSONObject();
        user.put("uid", UID);
        user.put("realName", "Li Lei");
        user.put("status", status);
        user.put("userStatus", userStatus);
        user.put("commutityPositon", position);
        user.put("communityEntity", community);
        user.put("communiyId", 31);
        return user;
    }

    /** The app with the replies that open the programme in role; not started yet. */
    static AppDriver app(JSONObject role) throws Exception {
        AppDriver app = new AppDriver().signedIn(UID, "Li");
        JSONObject me = new JSONObject();
        me.put("uid", UID);
        me.put("taskCommunityStatus", 1);
        app.server.reply(101, 1, "0", me);
        JSONObject row = new JSONObject();
        row.put("id", 50);
        row.put("name", "Grading programme");
        row.put("type", 5);
        row.put("version", 50);
        JSONArray tasks = new JSONArray();
        tasks.add(row);
        app.server.reply(117, 0, "0", tasks);
        app.server.reply(117, 1, "0", row);
        app.server.reply(222, 0, "0", role);
        return app;
    }

    /** Starts the app and opens the programme from the discover tab. */
    static AppDriver enter(AppDriver app) throws Exception {
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_huodong);
        app.until("the programme's row", () -> app.shows("Grading programme"));
        app.clickRow(R.id.banzan_list, 0);
        app.request(222, 0);
        return app;
    }

    static AppDriver open(JSONObject role) throws Exception {
        return enter(app(role));
    }

    /** The view with id in the popup window shown last. */
    static View inPopup(int id) {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /** One article of a grouping. */
    static JSONObject result(long id, long baijiaId) {
        JSONObject r = new JSONObject();
        r.put("id", id);
        r.put("baijiaId", baijiaId);
        return r;
    }
}
