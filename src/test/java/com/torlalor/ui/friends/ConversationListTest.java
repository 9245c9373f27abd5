/*
 * Drives the signed-in app through the messages tab: conversation rows are seeded into PersonDB
 * before app.start, server lines are built by notice and push, and each test checks the badge
 * text, the row texts and the stored unread counts. Each test builds its own AppDriver under a
 * distinct account id, and stop closes it after every test. Inside a test the order matters. Rows
 * go in before start, so the badge already counts them. Each push is followed by an until on the
 * badge, so the counts can be followed one step at a time.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.ChatPersonRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

/**
 * The messages tab: the conversations stored on the phone, the unread badge, pinning and deleting
 * by swipe, and the notice lists, each of which clears its unread count once read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /** Each test signs in its own account: the app keeps its databases open between tests. */
    private AppDriver app;

    /**
     * JUnit runs this after every test, failed ones included, so the driver is closed even when an
     * assertion throws.
     */
    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Builds a one-to-one row stamped with the current time. That time decides the list order,
     * which is why the swipe test back-dates one row by a minute to put it below the other.
     */
    static ChatPersonRecord row(String uid, String name, String words, int notRead) {
        ChatPersonRecord r = new ChatPersonRecord();
        r.setUid(uid);
        r.setName(name);
        r.setLastWords(words);
        r.setNotRead(notRead);
        r.setLastDate(new Date());
        return r;
    }

    /** A notice as the server pushes it, its content a JSON text. */
    static JSONObject notice(String type, String desc, String content) {
        JSONObject notice = new JSONObject();
        notice.put("type", type);
        notice.put("desc", desc);
        notice.put("content", content);
        notice.put("timestamp", System.currentTimeMillis());
        return notice;
    }

    /** Pushes a line of 102/api, as the server sends a notice on its own. */
    private void push(int api, Object data) {
        // Every line carries service_id 102 and error_no as the string "0". data may be one notice
        // or a list of them, and the tests below pass whichever shape the given api expects.
        JSONObject line = new JSONObject();
        line.put("service_id", 102);
        line.put("api_id", api);
        line.put("error_no", "0");
        line.put("data", data);
        app.server.push(line.toJSONString());
    }

    private String badge() {
        // A hidden badge reads as an empty string, so callers compare against "" and never against
        // the badge's leftover text.
        TextView badge = (TextView) app.view(R.id.main_menu_xiaoxi_notice);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void pushedNoticesReachTheirListsAndReadingEachClearsItsCount() throws Exception {
        // Wang starts with 2 unread, so the badge reads 2. Each step below adds one: 3 through 7
        // for the five notices, 8 for the request-then-friends pair together, and 9 for the chat
        // line.
        app = new AppDriver().signedIn(7, "Li");
        new PersonDB().insertAEntity(row("42", "Wang", "see you", 2));
        app.start();
        assertEquals("2", badge());
        app.click(R.id.main_menu_xiaoxi);
        assertTrue(app.rowTexts(R.id.person_list).contains("Wang\nsee you"));

        push(5, Arrays.asList(notice("1", "Upgrade tonight", "{}")));
        app.until("the official notice", () -> "3".equals(badge()) && app.rowTexts(R.id.person_list).contains("官方通知\nUpgrade tonight"));
        push(8, notice("4", "Zhao follows you", "{\"uid\":43,\"uname\":\"Zhao\"}"));
        app.until("the follow notice", () -> "4".equals(badge()) && app.rowTexts(R.id.person_list).contains("Zhao follows you"));
        JSONObject renamed = notice("2", "Hikers renamed", "{}");
        // fromSimpleUser carries uid 44. This notice arrives as a list on api 7 and the next one
        // as a single object on api 6, yet both end up in the one 群通知 list.
        renamed.put("fromSimpleUser", JSON.parseObject("{\"uid\":44}"));
        push(7, Arrays.asList(renamed));
        app.until("the group notice", () -> "5".equals(badge()) && app.rowTexts(R.id.person_list).contains("Hikers renamed"));
        push(6, notice("2", "Hikers meet at nine", "{}"));
        app.until("the second group notice", () -> "6".equals(badge()) && app.rowTexts(R.id.person_list).contains("Hikers meet at nine"));
        // An empty desc here still gives a summary: the row is built from userEntity's showName
        // "Chen" plus fixed text.
        push(11, Arrays.asList(notice("0", "", "{\"id\":1,\"newId\":9,\"noticeType\":2,\"type\":1,"
                + "\"replyContent\":\"nice view\",\"userEntity\":{\"uid\":44,\"nickName\":\"Chen\",\"showName\":\"Chen\"}}")));
        app.until("the like", () -> "7".equals(badge()) && app.rowTexts(R.id.person_list).contains("点赞\nChen点赞了你的动态"));
        // a friend asks, then is a friend: the new friend is listed and says so in a chat
        push(10, notice("0", "", "{\"id\":3,\"uid\":45,\"uname\":\"Sun\",\"date\":" + System.currentTimeMillis() + "}"));
        push(9, notice("0", "Now friends", "{\"uid\":45,\"uname\":\"Sun\",\"relationType\":1}"));
        app.until("the new friend's chat", () -> "8".equals(badge()) && app.rowTexts(R.id.person_list).contains("Sun\nNow friends"));
        // a friend's chat line
        push(4, PrivateChatTest.message(42, 7, "lunch?", 0));
        // This line is from uid 42, so it lands on Wang's existing row and raises its unread from
        // 2 to 3; no new row is made.
        app.until("the chat line", () -> "9".equals(badge()) && app.rowTexts(R.id.person_list).contains("Wang\nlunch?"));

        // Opening a list clears only that list's count. 官方通知 takes the badge from 9 to 8, 关注通知
        // from 8 to 7, 群通知 drops 2 (both group notices, 7 to 5), and 点赞 takes it from 5 to 4.
        app.clickRowWith(R.id.person_list, "官方通知");
        assertTrue(app.shows("Upgrade tonight"));
        app.click(R.id.ibtn_back);
        assertEquals("8", badge());

        app.clickRowWith(R.id.person_list, "关注通知");
        // The follow page must list both the followed-by notice and the new friend, without an
        // error text.
        assertTrue(app.shows("Zhao") && app.shows("Sun") && !app.shows("error"));
        app.click(R.id.back);
        assertEquals("7", badge());

        app.clickRowWith(R.id.person_list, "群通知");
        assertTrue(app.shows("Hikers renamed") && app.shows("Hikers meet at nine"));
        app.click(R.id.notice_return);
        assertEquals("5", badge());

        app.clickRowWith(R.id.person_list, "点赞");
        assertTrue(app.topRowTexts(R.id.circle_notice_list).startsWith("Chen\n") && app.shows("nice view"));
        app.click(R.id.circle_notice_back);
        assertEquals("4", badge());
        // The official row is stored under uid "1" and is back to 0. Wang keeps 2 seeded plus 1
        // pushed, which makes 3. With Sun's new-friend row at 1, that sums to the badge's 4.
        assertEquals(0, new PersonDB().searchPerson("1").getNotRead());
        assertEquals(3, new PersonDB().searchPerson("42").getNotRead());
    }

    @Test
    public void swipeMenuPinsUnpinsAndDeletes() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        PersonDB people = new PersonDB();
        ChatPersonRecord older = row("42", "Wang", "see you", 0);
        // Back-dated by 60000 ms, so the newer Zhao row lists above Wang until Wang is pinned.
        older.setLastDate(new Date(System.currentTimeMillis() - 60000));
        people.insertAEntity(older);
        people.insertAEntity(row("43", "Zhao", "hi", 3));
        app.start();
        // Only Zhao has unread messages, so the badge shows Zhao's 3.
        assertEquals("3", badge());
        app.click(R.id.main_menu_xiaoxi);
        assertTrue(app.rowTexts(R.id.person_list).indexOf("Zhao") < app.rowTexts(R.id.person_list).indexOf("Wang"));

        // the last "置顶" drawn is Wang's, the lower row
        app.clickText("置顶");
        String rows = app.rowTexts(R.id.person_list);
        assertTrue(rows, rows.indexOf("Wang") < rows.indexOf("Zhao"));
        // Pinning stores top as 1 and lifts Wang above the newer Zhao.
        assertEquals(1, new PersonDB().searchPerson("42").getTop());

        // Only Wang is pinned, so Wang's row is the only one showing 取消置顶; unpinning restores the
        // order by date.
        app.clickText("取消置顶");
        rows = app.rowTexts(R.id.person_list);
        assertTrue(rows, rows.indexOf("Zhao") < rows.indexOf("Wang"));
        assertEquals(0, new PersonDB().searchPerson("42").getTop());

        // Zhao's delete is drawn before Wang's; the last one drawn is Wang's
        app.clickText("删除");
        // Gives the delete 300 ms to finish before the list and the database are checked.
        app.idle(300);
        assertFalse(app.rowTexts(R.id.person_list).contains("Wang"));
        assertNull(new PersonDB().searchPerson("42"));
        // The badge stays at 3: the deleted Wang row had 0 unread, and Zhao's 3 remain.
        assertEquals("3", badge());
    }

    @Test
    public void circleNoticesOfOneDayShowTheDateOnlyAboveTheFirst() throws Exception {
        app = new AppDriver().signedIn(11, "Li");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        // Both likes carry the current time as their timestamp, so they fall on the same day.
        push(11, Arrays.asList(
                notice("0", "", "{\"id\":1,\"newId\":9,\"toId\":1,\"noticeType\":2,\"type\":1,\"timestamp\":" + System.currentTimeMillis()
                        + ",\"replyContent\":\"nice view\",\"userEntity\":{\"uid\":44,\"nickName\":\"Chen\",\"showName\":\"Chen\"}}"),
                notice("0", "", "{\"id\":2,\"newId\":8,\"toId\":2,\"noticeType\":2,\"type\":1,\"timestamp\":" + System.currentTimeMillis()
                        + ",\"replyContent\":\"great shot\",\"userEntity\":{\"uid\":45,\"nickName\":\"Sun\",\"showName\":\"Sun\"}}")));
        app.until("the likes", () -> app.rowTexts(R.id.person_list).contains("点赞"));
        app.clickRowWith(R.id.person_list, "点赞");
        // The fragment is looked up by the tag string given here, and its adapter is read
        // directly.
        CircleNoticeFragment page = (CircleNoticeFragment) app.fragment("CampusCircleNoticeFragment");
        ViewGroup list = (ViewGroup) app.topView(R.id.circle_notice_list);
        assertEquals(2, page.adapter.getCount());
        // A null convertView makes a fresh row. The first row of a day shows the date block; the
        // second row of the same day hides it.
        View first = page.adapter.getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.notice_date_layout).getVisibility());
        // The next check hands the first row's view, whose date was VISIBLE, to position 1. This
        // shows that getView sets the visibility every time instead of keeping what the recycled
        // view had.
        assertEquals(View.GONE, page.adapter.getView(1, null, list).findViewById(R.id.notice_date_layout).getVisibility());
        // the first row's view, scrolled off and given to the second
        assertEquals(View.GONE, page.adapter.getView(1, first, list).findViewById(R.id.notice_date_layout).getVisibility());
    }
}
