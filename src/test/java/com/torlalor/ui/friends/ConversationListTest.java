package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.CampusNoticeDB;
import com.torlalor.db.NewFriendsDB;
import com.torlalor.db.NotifyDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.CampusNoticeRecord;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.NewFriendsRecord;
import com.torlalor.db.record.NotifyRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/**
 * The messages tab: the conversations stored on the phone, the unread badge, pinning and deleting
 * by swipe, and the notice lists, each of which clears its unread count once read.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListTest {
    /** Each test signs in its own account: the app keeps its databases open between tests. */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    static ChatPersonRecord row(String uid, String name, String words, int notRead) {
        ChatPersonRecord r = new ChatPersonRecord();
        r.setUid(uid);
        r.setName(name);
        r.setLastWords(words);
        r.setNotRead(notRead);
        r.setLastDate(new Date());
        return r;
    }

    static void notice(String type, String desc) {
        NotifyRecord notice = new NotifyRecord();
        notice.setType(type);
        notice.setDesc(desc);
        notice.setTimestamp(System.currentTimeMillis());
        new NotifyDB().insertAEntity(notice);
    }

    private String badge() {
        TextView badge = (TextView) app.view(R.id.main_menu_xiaoxi_notice);
        return badge.isShown() ? badge.getText().toString() : "";
    }

    @Test
    public void readingEachNoticeListClearsItsUnreadCount() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        PersonDB people = new PersonDB();
        people.insertAEntity(row("42", "Wang", "see you", 2));
        people.insertAEntity(row("4", "官方通知", "Upgrade tonight", 1));
        notice("-2", "Upgrade tonight");
        people.insertAEntity(row("5", "关注通知", "Zhao follows you", 1));
        NewFriendsRecord follower = new NewFriendsRecord();
        follower.setUid(43L);
        follower.setShowName("Zhao");
        follower.setDate(new Date());
        new NewFriendsDB().insertAEntity(follower);
        people.insertAEntity(row("6", "群通知", "Hikers renamed", 1));
        notice("-1", "Hikers renamed");
        people.insertAEntity(row("1", "赞", "Chen liked your post", 1));
        CampusNoticeRecord like = new CampusNoticeRecord();
        like.setType(1);
        like.setNoticeType(2);
        like.setNewId(9L);
        like.setReplyContent("nice view");
        like.setUserInfo("{\"uid\":44,\"showName\":\"Chen\"}");
        like.setTimestamp(System.currentTimeMillis());
        new CampusNoticeDB().insert(like);

        app.start();
        assertEquals("6", badge());
        app.click(R.id.main_menu_xiaoxi);
        String rows = app.rowTexts(R.id.person_list);
        assertTrue(rows, rows.contains("Wang\nsee you"));

        app.clickRowWith(R.id.person_list, "官方通知");
        assertTrue(app.shows("Upgrade tonight"));
        app.click(R.id.ibtn_back);
        assertEquals("5", badge());

        app.clickRowWith(R.id.person_list, "关注通知");
        assertTrue(app.shows("Zhao"));
        app.click(R.id.back);
        assertEquals("4", badge());

        app.clickRowWith(R.id.person_list, "群通知");
        assertTrue(app.shows("Hikers renamed"));
        app.click(R.id.notice_return);
        assertEquals("3", badge());

        app.clickRowWith(R.id.person_list, "赞");
        assertTrue(app.shows("nice view"));
        app.click(R.id.circle_notice_back);
        assertEquals("2", badge());
        assertEquals(0, new PersonDB().searchPerson("1").getNotRead());
        assertEquals(2, new PersonDB().searchPerson("42").getNotRead());
    }

    @Test
    public void swipeMenuPinsUnpinsAndDeletes() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        PersonDB people = new PersonDB();
        ChatPersonRecord older = row("42", "Wang", "see you", 0);
        older.setLastDate(new Date(System.currentTimeMillis() - 60000));
        people.insertAEntity(older);
        people.insertAEntity(row("43", "Zhao", "hi", 3));
        app.start();
        assertEquals("3", badge());
        app.click(R.id.main_menu_xiaoxi);
        assertTrue(app.rowTexts(R.id.person_list).indexOf("Zhao") < app.rowTexts(R.id.person_list).indexOf("Wang"));

        // the last "置顶" drawn is Wang's, the lower row
        app.clickText("置顶");
        String rows = app.rowTexts(R.id.person_list);
        assertTrue(rows, rows.indexOf("Wang") < rows.indexOf("Zhao"));
        assertEquals(1, new PersonDB().searchPerson("42").getTop());

        app.clickText("取消置顶");
        rows = app.rowTexts(R.id.person_list);
        assertTrue(rows, rows.indexOf("Zhao") < rows.indexOf("Wang"));
        assertEquals(0, new PersonDB().searchPerson("42").getTop());

        // Zhao's delete is drawn before Wang's; the last one drawn is Wang's
        app.clickText("删除");
        app.idle(300);
        assertFalse(app.rowTexts(R.id.person_list).contains("Wang"));
        assertNull(new PersonDB().searchPerson("42"));
        assertEquals("3", badge());
    }
}
