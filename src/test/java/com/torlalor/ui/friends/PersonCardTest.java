/*
 * Drives the app under Robolectric as a signed-in user opens another user's card, and checks both
 * what the card shows and the requests it sends. Each test builds its own AppDriver and queues
 * server replies by service and api number before the action that asks for them. It then reads the
 * recorded request arguments back. Most tests reach the card through tapWangInFollows, which
 * queues the follows list (227/4) and the card (101/9), starts the app and taps Wang's row.
 * openWangsCard adds checks that the card was asked for uid 42 and has drawn.
 */
package com.torlalor.ui.friends;

import static com.torlalor.ui.friends.FollowsAndFansTest.relation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;
import com.torlalor.ui.baijia.ShareFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Someone's profile card, opened from the follows page: the details, like and unlike, the latest
 * images and posts, chat, share and report.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCardTest {
    /**
     * Assigned at the start of every test, each with its own signed-in uid from 7 to 10, and
     * closed by stop after each one.
     */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Card data for uid 42. likedNum 3 is the starting count on like_num. authState 2 goes with a
     * visible vip_img, and relationType 3 with a visible move_watch_btn_p. The signture text is
     * what the tests wait on to know the card has drawn. The single campusDynamicImgs entry and
     * the article fill the latest images and posts.
     */
    static final String WANG = "{\"uid\":42,\"nickName\":\"Wang\",\"sex\":\"0\",\"authState\":2,\"signture\":\"early riser\","
            + "\"likedNum\":3,\"isMyliked\":0,\"relationType\":3,"
            + "\"campusDynamicImgs\":[{\"resId\":\"a1\",\"resUrl\":\"http://img.example/a1.jpg\"}],"
            + "\"articleEntityList\":[{\"title\":\"Notes on lakes\",\"updateTime\":1500000000000}]}";

    /** Taps Wang on the follows page of the messages tab; his card answers error and card. */
    private void tapWangInFollows(String error, String card) throws Exception {
        // Both replies are queued before the app starts, so they are ready when the follows page
        // and then the card ask for them; the follows hold one relation, to Wang, uid 42.
        app.server.reply(227, 4, "0", "[" + relation("toUser", 42, "Wang", 0) + "]");
        app.server.reply(101, 9, error, card);
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.click(R.id.friends_btn);
        FriendsPagerFragment page = (FriendsPagerFragment) app.fragment("FriendsFragment");
        // The tap must wait for the one follow to load: before that the adapter has no "W" section
        // to look up.
        app.until("the follows", () -> page.followAdapter.getTotalCount() == 1);
        clickWang(page);
    }

    private void openWangsCard() throws Exception {
        tapWangInFollows("0", WANG);
        // The card request sends the other user's uid as a string in its first argument.
        assertEquals("42", app.request(101, 9).getJSONArray("args").getString(0));
        app.until("the card", () -> app.shows("early riser"));
    }

    /** Taps Wang's row on the follows page, the row after its letter. */
    private void clickWang(FriendsPagerFragment page) throws Exception {
        // The adapter puts a letter row ahead of each section's entries, so with a "W" header at
        // position 0, Wang's row is 1.
        int row = page.followAdapter.sectionPositions.get("W") + 1;
        // getView builds the row, and performItemClick fires the list's item listener as a real
        // tap would; idle then gives the card time to open.
        page.followList.performItemClick(page.followAdapter.getView(row, null, page.followList), row, 0);
        app.idle(100);
    }

    @Test
    public void detailsLikeUnlikeShareAndChat() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        openWangsCard();
        assertTrue(app.shows("Wang"));
        assertTrue(app.shows("Notes on lakes"));
        assertEquals("3", ((TextView) app.view(R.id.like_num)).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.vip_img).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.move_watch_btn_p).getVisibility());

        // like_btn alternates between like (101/14), answered with the new count 4, and unlike
        // (101/15), answered with 3. Both send uid 42, and the counter follows the replies: 3,
        // then 4, then 3.
        app.server.reply(101, 14, "0", 4);
        app.click(R.id.like_btn);
        assertEquals("42", app.request(101, 14).getJSONArray("args").getString(0));
        app.until("the like", () -> "4".contentEquals(((TextView) app.view(R.id.like_num)).getText()));
        app.server.reply(101, 15, "0", 3);
        app.click(R.id.like_btn);
        assertEquals("42", app.request(101, 15).getJSONArray("args").getString(0));
        app.until("the unlike", () -> "3".contentEquals(((TextView) app.view(R.id.like_num)).getText()));

        // Sharing sits in the more menu: choosing fenxiang opens ShareFragment, and share_qq ends
        // with the caozuochenggong toast.
        app.click(R.id.person_more_img);
        app.clickOnTop(app.activity.getString(R.string.fenxiang));
        assertTrue(app.fragment("ShareFragment") instanceof ShareFragment);
        app.click(R.id.share_qq);
        assertEquals(app.activity.getString(R.string.caozuochenggong), app.lastToast());

        // start_chat_p opens ChatDetailFragment2 bound to the card's uid 42, with the text input
        // already shown.
        app.click(R.id.start_chat_p);
        ChatDetailFragment2 chat = (ChatDetailFragment2) app.fragment("ChatDetailFragment");
        assertEquals(42, chat.friendUid);
        assertTrue(app.view(R.id.inputWords).isShown());
    }

    @Test
    public void latestImagesOpenThePostsAndAReportIsSent() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        openWangsCard();
        android.widget.AdapterView<?> images = (android.widget.AdapterView<?>) app.view(R.id.new_campus);
        assertEquals(1, images.getAdapter().getCount());
        // A down and an up at (5,5), 50 ms apart, make a tap on the one image. The posts page it
        // opens asks 110/12 with -1, 0 and uid 42.
        long now = android.os.SystemClock.uptimeMillis();
        images.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        images.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        app.until("the posts page", () -> app.fragment("PersonRealNameCircleFragment") != null);
        assertEquals("[\"-1\",\"0\",\"42\"]", app.request(110, 12).getJSONArray("args").toJSONString());

        // The card is reopened through the follows page before the report, since going back from
        // the posts page leaves it.
        app.back();
        app.click(R.id.friends_btn);
        clickWang((FriendsPagerFragment) app.fragment("FriendsFragment"));
        app.until("the card", () -> app.shows("early riser"));
        app.click(R.id.person_more_img);
        app.clickOnTop(app.activity.getString(R.string.jubao));
        // report_other with no reason ticked is refused with a toast. Once report_seqing is
        // checked, the report goes to 115/0 as JSON with toId 42, type 2 and reason 色情.
        app.click(R.id.report_other);
        app.click(R.id.report_submit);
        assertEquals("请填写原因！", app.lastToast());
        ((RadioButton) app.view(R.id.report_seqing)).setChecked(true);
        app.click(R.id.report_submit);
        JSONObject report = JSON.parseObject(app.request(115, 0).getJSONArray("args").getString(0));
        assertEquals(42, report.getIntValue("toId"));
        assertEquals(2, report.getIntValue("type"));
        assertEquals("色情", report.getString("reason"));
    }

    @Test
    public void aCardThatFailsToLoadSaysSo() throws Exception {
        app = new AppDriver().signedIn(9, "Li");
        // The card reply carries error "1" and no data.
        tapWangInFollows("1", null);
        // The error toast is waited for rather than asserted at once, since it appears only once
        // the reply is handled.
        app.until("the code's message", () -> app.activity.getString(R.string.wangluofanmang).equals(app.lastToast()));
    }

    @Test
    public void unfollowAndFollowFromTheMeTabsFollowsKeepThatPageOnFollows() throws Exception {
        app = new AppDriver().signedIn(10, "Li");
        app.server.reply(227, 4, "0", "[" + relation("toUser", 42, "Wang", 0) + "]");
        app.server.reply(101, 9, "0", WANG);
        // Chen is stored locally with relationType 4, as a fan rather than a follow. His absence
        // from the rows after each change shows the me tab's page is still listing follows.
        FriendsRecord fan = new FriendsRecord();
        fan.setUid(44L);
        fan.setShowName("Chen");
        fan.setRelationType(4);
        fan.setKey(2);
        new FriendsDB().insertAEntity(fan);
        app.start();
        app.click(R.id.main_menu_me);
        app.click(R.id.self_following_layout);
        // The list is kept so its rows can still be read while the card covers the page.
        ListView follows = (ListView) app.fragment("MyAttentionFragment").getView().findViewById(R.id.relation_list_view);
        app.until("the follows", () -> app.topRowTexts(R.id.relation_list_view).contains("Wang"));
        app.clickRowWith(R.id.relation_list_view, "Wang");
        app.until("the card", () -> app.shows("early riser"));

        // Unfollow is 227/1, answered with uid 42; the card then shows show_add_friends_btn_p, and
        // the follows list holds neither Wang nor Chen.
        app.server.reply(227, 1, "0", "42");
        app.click(R.id.move_watch_btn_p);
        app.until("the unfollow", () -> app.request(227, 1) != null && app.view(R.id.show_add_friends_btn_p).isShown());
        // Gives the follows list time to refresh before its rows are read.
        app.idle(100);
        String rows = AppDriver.rowTexts(follows);
        assertTrue(rows, !rows.contains("Chen") && !rows.contains("Wang"));

        // Follow is 227/0, answered with the new relation (type 3, Wang). Wang comes back on the
        // list and Chen still does not show.
        app.server.reply(227, 0, "0", "{\"relationType\":3,\"toUser\":{\"uid\":42,\"nickName\":\"Wang\"}}");
        app.click(R.id.show_add_friends_btn_p);
        app.until("the follow", () -> app.view(R.id.move_watch_btn_p).isShown());
        app.idle(100);
        rows = AppDriver.rowTexts(follows);
        assertTrue(rows, rows.contains("Wang") && !rows.contains("Chen"));
    }
}
