/*
 * Checks how pushed private and group lines turn into conversation rows. A line with no stored row
 * makes the app ask the server, for the sender's profile on 101/9 or the group's info on 226/6.
 * Those answers are queued with server.reply before app.start. The row then takes the answered
 * name and a summary chosen by the message type.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.MessageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which incoming lines make conversation rows: a stranger's row takes the name their
 * profile answers, a group's row the name its info answers, and a row's summary of each kind of
 * message.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationRulesTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    private void push(int api, MessageRecord m) {
        // Serializes the MessageRecord with fastjson straight into the same 102 envelope that
        // ConversationListTest.push builds from a JSONObject.
        app.server.push("{\"service_id\":102,\"api_id\":" + api + ",\"error_no\":\"0\",\"data\":" + JSON.toJSONString(m) + "}");
    }

    @Test
    public void strangersAndGroupsGetTheirNamesAndEachKindItsSummary() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(101, 9, "0", "{\"uid\":50,\"nickName\":\"Sun\",\"headImgUrl\":\"http://img.example/sun.jpg\"}");
        app.server.reply(226, 6, "0", JSON.toJSONString(GroupChatTest.group(500, "Hikers", 9)));
        app.start();
        app.click(R.id.main_menu_xiaoxi);

        MessageRecord text = PrivateChatTest.message(50, 7, "twenty letters long!", 0);
        // Clearing chatUid leaves only the sender uid 50; the 101/9 request for "50" shows the app
        // looked up the unknown sender.
        text.setChatUid(null);
        push(4, text);
        assertEquals("50", app.request(101, 9).getJSONArray("args").getString(0));
        // "twenty letters long!" has 20 characters. The row shows its first 15, "twenty letters ",
        // followed by "...".
        app.until("the stranger's row named", () -> app.rowTexts(R.id.person_list).contains("Sun\ntwenty letters ..."));
        assertEquals("Sun", new PersonDB().searchPerson("50").getName());

        MessageRecord voice = PrivateChatTest.message(50, 7, "/sdcard/v.amr,4", 0);
        // Type 3 is summarized as [语音] whatever the message text holds.
        voice.setType(3);
        push(4, voice);
        app.until("the voice summary", () -> app.rowTexts(R.id.person_list).contains("Sun\n[语音]"));

        MessageRecord photo = GroupChatTest.groupMessage(9, "Zhao", "http://img.example/p.jpg?x=1");
        // Type 1 in a group becomes the sender's nick, a colon and [图片]. The row is named from the
        // info answer, "Hikers", and counts 1 unread.
        photo.setType(1);
        push(3, photo);
        assertEquals("500", app.request(226, 6).getJSONArray("args").getString(0));
        app.until("the group's row", () -> app.rowTexts(R.id.person_list).contains("Hikers\nZhao:[图片]"));
        assertTrue(new PersonDB().searchEntityByGroupId(500L).getNotRead() == 1);
    }
}
