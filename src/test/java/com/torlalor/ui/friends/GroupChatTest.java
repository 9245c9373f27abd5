/*
 * Covers group chat, opened from a stored conversation row or from a feed post that invites to a
 * group. The first test seeds a UserGroupDB group, PersonDB rows and a MessageDB line before
 * start. It then checks the history, the sent request, a pushed line and the details page. The
 * second test queues a failing join answer and then a succeeding one on 226/8.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.UserGroupDB;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.MessageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * Group chat: opened from its conversation row, or from a post that invites to its group; the
 * group's details from the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /** Each test signs in its own account: the app keeps its databases open between tests. */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        // The second test sets this system property. Clearing it here keeps it out of other tests
        // in the same JVM.
        System.clearProperty("baidu.location");
    }

    /**
     * A group with two members and a description, which the details page is checked to show.
     */
    static GroupRecord group(long id, String name, long owner) {
        GroupRecord g = new GroupRecord();
        g.setId(id);
        g.setName(name);
        g.setCreateUid(owner);
        g.setMemberTotal(2);
        g.setDescription("weekend walks");
        return g;
    }

    /**
     * Reuses ConversationListTest.row with uid "no", then marks it as a group row (type 2) tied to
     * the group id, with 1 unread.
     */
    static ChatPersonRecord groupRow(long groupId, String name) {
        ChatPersonRecord r = ConversationListTest.row("no", name, "Zhao:who's in?", 1);
        r.setType(2);
        r.setGroupId(groupId);
        return r;
    }

    /**
     * Every message built here belongs to group 500, "Hikers", with chatUid also set to 500.
     */
    static MessageRecord groupMessage(long from, String nick, String text) {
        MessageRecord m = new MessageRecord();
        m.setUid(from);
        m.setNickName(nick);
        m.setGroupId(500L);
        m.setChatUid(500L);
        m.setGroupName("Hikers");
        m.setMessage(text);
        m.setType(0);
        m.setDate(new Date());
        return m;
    }

    @Test
    public void historySendIncomingAndTheGroupsDetails() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        new UserGroupDB().insertAGroup(group(500, "Hikers", 9));
        new PersonDB().insertAEntity(groupRow(500, "Hikers"));
        // Ghosts (501) gets a row but no group record. Opening its details at the end gives the
        // disbanded toast.
        new PersonDB().insertAEntity(groupRow(501, "Ghosts"));
        new MessageDB().insertAEntity(groupMessage(9, "Zhao", "who's in?"));
        app.server.reply(102, 3, "0", null);
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.clickRowWith(R.id.person_list, "Hikers");
        String rows = app.rowTexts(R.id.chat_list);
        assertTrue(rows, rows.contains("Zhao\nwho's in?"));

        app.click(R.id.sendWords);
        // A blank send only shows a toast; the first 102/3 request read below is the one for "me
        // too".
        assertEquals("不能发送空白字符！", app.lastToast());
        app.type(R.id.inputWords, "me too");
        app.click(R.id.sendWords);
        // The sent line goes as a JSON text in args[0], carrying the message and groupId 500.
        JSONObject sent = JSON.parseObject(app.request(102, 3).getJSONArray("args").getString(0));
        assertEquals("me too", sent.getString("message"));
        assertEquals(500, sent.getIntValue("groupId"));
        app.until("the line sent", () -> app.rowTexts(R.id.chat_list).contains("me too"));

        // An incoming group line uses the same 102/3 api as sending one and shows up in the open
        // chat under the sender's nick.
        app.server.push("{\"service_id\":102,\"api_id\":3,\"error_no\":\"0\",\"data\":"
                + JSON.toJSONString(groupMessage(10, "Chen", "count me in")) + "}");
        app.until("the incoming line", () -> app.rowTexts(R.id.chat_list).contains("Chen\ncount me in"));

        app.server.reply(226, 6, "0", JSON.toJSONString(group(500, "Hikers", 9)));
        app.server.reply(226, 5, "0", "[{\"uid\":9,\"showName\":\"Zhao\"},{\"uid\":10,\"showName\":\"Chen\"}]");
        app.click(R.id.group_info);
        assertEquals("500", app.request(226, 6).getJSONArray("args").getString(0));
        assertEquals("500", app.request(226, 5).getJSONArray("args").getString(0));
        // The grid lists the members in answer order and ends with the 添加 tile.
        app.until("the members", () -> app.rowTexts(R.id.group_gridView).contains("Zhao\nChen\n添加"));
        assertTrue(app.shows("Hikers"));
        assertTrue(app.shows("weekend walks"));

        app.back();
        // Back leaves the details page, and fragment_left returns from the chat to the
        // conversation list.
        app.click(R.id.fragment_left);
        app.clickRowWith(R.id.person_list, "Ghosts");
        app.click(R.id.group_info);
        assertEquals("该群已被解散！", app.lastToast());
    }

    @Test
    public void aGroupPostsChatButtonJoinsTheGroupChat() throws Exception {
        // Set before the app starts so the value is already there when the feed loads.
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(8, "Li");
        // A post with chatType 2 and groupId 600 shows a chat button that asks to join that group.
        app.server.reply(110, 18, "0", "[{\"id\":31,\"uid\":9,\"chatType\":2,\"groupId\":600,\"type\":1,"
                + "\"createTime\":1500000000000,\"content\":\"join our run\",\"userEntity\":{\"uid\":9,\"nickName\":\"Zhao\",\"sex\":\"1\"}}]");
        // The join request sends the group and then the user, ["600","8"]. error_no "-1" gives the
        // R.string.qunmanle toast and no chat opens.
        app.server.reply(226, 8, "-1", null);
        app.start();
        app.until("the post", () -> app.shows("join our run"));
        app.click(R.id.chat_btn);
        assertEquals("[\"600\",\"8\"]", app.request(226, 8).getJSONArray("args").toJSONString());
        app.until("the code's message", () -> app.activity.getString(R.string.qunmanle).equals(app.lastToast()));

        // A "0" answer carrying the group opens ChatGroupFragment with its name and stores the
        // group in UserGroupDB.
        app.server.reply(226, 8, "0", JSON.toJSONString(group(600, "Runners", 9)));
        app.click(R.id.chat_btn);
        app.until("the group chat", () -> app.fragment("ChatGroupFragment") != null && app.shows("Runners"));
        assertEquals("Runners", new UserGroupDB().queryGroupById(600L).getName());
    }
}
