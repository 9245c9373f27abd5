/*
 * Covers a viewer's side of live rooms. It lists rooms, searches them and watches one, sending
 * barrage, a like and a gift. Each room is built by room, which LiveAnchorTest also uses for its
 * rooms and user entities. Each request's reply is queued before the action that sends it, and the
 * sent arguments are checked as the JSON array string the request carries.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Live rooms: the list (118/4) and its search, watching a room (118/7) through the player
 * stand-in with its room info (118/6), barrage (118/9), a like (118/12) and a gift (118/5, 118/21).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Builds a room whose user entity comes from North school; room_now_num is given as a string,
     * such as "12", as the replies carry it.
     */
    static JSONObject room(long anchor, String name, String now) {
        JSONObject user = new JSONObject();
        user.put("uid", anchor);
        user.put("showName", "Anchor " + anchor);
        user.put("school", "North school");
        user.put("sex", "1");
        JSONObject r = new JSONObject();
        r.put("anchorId", anchor);
        r.put("name", name);
        r.put("room_now_num", now);
        r.put("room_like_num", "4");
        r.put("anchor_online", 2);
        r.put("rtmpurl", "rtmp://live.example/" + anchor);
        r.put("userEntity", user);
        return r;
    }

    @Test
    public void searchWatchTalkLikeAndGive() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        JSONObject me = new JSONObject();
        me.put("uid", 7);
        me.put("authState", 2);
        me.put("showName", "Li");
        me.put("school", "South school");
        me.put("score", "100");
        app.server.reply(101, 1, "0", me);
        JSONArray rooms = new JSONArray();
        rooms.add(room(21, "Evening songs", "12"));
        rooms.add(room(22, "Chess hour", "3"));
        app.server.reply(118, 4, "0", rooms);
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_live);
        // Pulling to refresh sends 118/4 with no arguments, which lists every room.
        app.pullToRefresh(R.id.live_list_layout);
        app.until("the rooms", () -> app.rowTexts(R.id.live_list_view).contains("Evening songs") && app.shows("Chess hour"));
        assertEquals("[]", app.request(118, 4).getString("args"));

        JSONArray found = new JSONArray();
        found.add(room(22, "Chess hour", "3"));
        app.server.reply(118, 4, "0", found);
        EditText search = (EditText) app.view(R.id.live_room_search);
        search.setText("chess");
        // The search key sends a second 118/4 whose only argument is the typed text, "chess".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("[\"chess\"]", app.request(118, 4, 2).getString("args"));
        app.until("the room found", () -> !app.shows("Evening songs") && app.shows("Chess hour"));

        app.server.reply(118, 7, "0", room(22, "Chess hour", "3"));
        app.server.reply(118, 6, "0", room(22, "Chess hour", "5"));
        app.click(R.id.room_1);
        // Opening the room sends its anchor id, 22, with 118/7, and the same id with 118/6.
        assertEquals("[\"22\"]", app.request(118, 7).getString("args"));
        app.until("the room's page", () -> app.fragment("LiveWatchFragment") != null && app.shows("Chess hour"));
        assertEquals("[\"22\"]", app.request(118, 6).getString("args"));
        // The 118/6 reply's count "5" replaces the "3" from the list, and is shown as "(5)".
        app.until("the room's count refreshed", () -> app.shows("(5)"));
        // a barrage of another type takes an empty row
        app.server.push("{\"service_id\":118,\"api_id\":9,\"error_no\":\"0\",\"data\":{\"type\":3,\"roomId\":22}}");
        // Gives the pushed message time to be handled before the input popup opens.
        app.idle(300);

        app.click(R.id.bottom_input_layout);
        ((EditText) Grading.inPopup(R.id.danmu_edit)).setText("  ");
        Grading.inPopup(R.id.send_danmu_message).performClick();
        assertEquals("不能发送空字符！", app.lastToast());
        JSONObject barrage = new JSONObject();
        barrage.put("type", 2);
        barrage.put("context", "good move");
        barrage.put("roomId", 22);
        barrage.put("userEntity", me);
        // The reply echoes the barrage, which this page shows as school, " - ", name, a full-width
        // colon, then the text.
        app.server.reply(118, 9, "0", barrage);
        ((EditText) Grading.inPopup(R.id.danmu_edit)).setText("good move");
        Grading.inPopup(R.id.send_danmu_message).performClick();
        JSONObject sent = JSON.parseObject(app.request(118, 9).getJSONArray("args").getString(0));
        assertEquals("good move", sent.getString("context"));
        assertEquals(22, sent.getIntValue("roomId"));
        app.until("the barrage", () -> app.shows("South school - Li：good move"));

        app.click(R.id.like_num_parent);
        assertEquals("[\"22\"]", app.request(118, 12).getString("args"));
        assertTrue(app.shows("5"));

        JSONObject rose = new JSONObject();
        rose.put("id", 301);
        rose.put("name", "Rose");
        rose.put("price", 10);
        JSONObject gifts = new JSONObject();
        gifts.put("301", rose);
        // Gifts come as a map keyed by the gift id as a string.
        app.server.reply(118, 5, "0", gifts);
        app.server.reply(118, 21, "0", null);
        app.click(R.id.open_liwu_list);
        app.request(118, 5);
        // Giving before a gift is picked only shows a toast.
        Grading.inPopup(R.id.give).performClick();
        assertEquals("请选择礼物 ~", app.lastToast());
        GridView grid = (GridView) Grading.inPopup(R.id.liwu_list);
        app.until("the gifts", () -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // One press of jia_one raises the count to 2, so 118/21 sends the room 22, the gift 301
        // and the count "2".
        Grading.inPopup(R.id.jia_one).performClick();
        Grading.inPopup(R.id.give).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("[\"22\",\"301\",\"2\"]", app.request(118, 21).getString("args"));
        app.until("the gift sent", () -> "赠送成功！".equals(app.lastToast()));
    }
}
