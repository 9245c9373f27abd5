package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.MessageRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * One-to-one chat, opened from its conversation row.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    static MessageRecord message(long from, long to, String text, long millisAgo) {
        MessageRecord m = new MessageRecord();
        m.setUid(from);
        m.setToUid(to);
        m.setChatUid(42L);
        m.setMessage(text);
        m.setType(0);
        m.setDate(new Date(System.currentTimeMillis() - millisAgo));
        return m;
    }

    private void openChatWithWang(long me) throws Exception {
        new PersonDB().insertAEntity(ConversationListTest.row("42", "Wang", "see you", 1));
        new MessageDB().insertAEntity(message(42, me, "are you coming?", 60000));
        new MessageDB().insertAEntity(message(me, 42, "see you", 30000));
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.clickRowWith(R.id.person_list, "Wang");
    }

    @Test
    public void sendsTextShowsHistoryIncomingAndAFailedSend() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        openChatWithWang(7);
        assertEquals("42", app.request(101, 9).getJSONArray("args").getString(0));
        String rows = app.rowTexts(R.id.chat_list);
        assertTrue(rows, rows.indexOf("are you coming?") < rows.indexOf("see you"));

        app.click(R.id.send_btn);
        assertEquals("不能发送空白字符！", app.lastToast());

        app.server.reply(102, 4, "2", null);
        app.type(R.id.inputWords, "on my way");
        app.click(R.id.send_btn);
        JSONObject sent = JSON.parseObject(app.request(102, 4).getJSONArray("args").getString(0));
        assertEquals("on my way", sent.getString("message"));
        assertEquals(42, sent.getIntValue("toUid"));
        app.until("the send marked failed", () -> app.rowTexts(R.id.chat_list).contains("on my way\n哎呀呀，好友把你删除了!"));

        MessageRecord incoming = message(42, 7, "great, see you", 0);
        app.server.push("{\"service_id\":102,\"api_id\":4,\"error_no\":\"0\",\"data\":" + JSON.toJSONString(incoming) + "}");
        app.until("the incoming line", () -> app.rowTexts(R.id.chat_list).contains("great, see you"));
    }
}
