/*
 * Before each test, opens the signed-in user's own post from the feed and grabs the JavaScript
 * bridge that the detail web view registers as "BCJ". The tests can then call what the page's
 * script would call. They drive the native bottom bar, the more-info menu and the bridge calls,
 * and check each request's arguments, the toasts and which fragments are present. The last test
 * checks that a second user-card call, made on a thread with its own Looper that is not the main
 * one, closes the card the first call opened.
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.baijia.ShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * A post's page - its detail (110/7), comment and reply (111/1), likes of the post and of
 * a comment (110/4,5; 111/4,5), forward (110/6), share, report (115/0), and deleting an own
 * comment (111/3) and an own post (110/10). The page itself is the server's web page: the test
 * calls the bridge as its script does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DynamicDetailTest {
    private AppDriver app;
    /**
     * The object the web view exposes, called directly in place of the page's script.
     */
    private JsBridge page;

    @Before
    public void openOwnPost() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        // Post 30 is by user 7, the signed-in user; post 29 is by user 9.
        app.server.reply(110, 18, "0", "[" + post(30, 7, "my own post") + "," + post(29, "their post") + "]");
        app.server.reply(110, 7, "0", post(30, 7, "my own post, 2 comments"));
        app.start();
        app.until("the feed", () -> app.shows("my own post"));
        // Row 0 of the feed leads to the posting page, as Campus.openSelectPage shows, so row 1 is
        // post 30.
        app.clickRow(R.id.campus_circle_list, 1);
        assertEquals("[\"30\"]", args(app.request(110, 7)));
        app.until("the page", () -> app.fragment("CampusCircleInfoFragment") != null);
        CampusDynamicDetailFragment detail = (CampusDynamicDetailFragment) app.fragment("CampusCircleInfoFragment");
        // The page URL carries the post id and the viewer's user id.
        assertTrue(shadowOf(detail.webView).getLastLoadedUrl().startsWith("http://campus.example/feed-details?fid=30&uid=7"));
        page = (JsBridge) shadowOf(detail.webView).getJavascriptInterface("BCJ");
        // The detail reply's content replaces the row's text in the feed.
        app.until("the detail in the feed", () -> app.rowTexts(R.id.campus_circle_list).contains("my own post, 2 comments"));
    }

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void commentsRepliesLikesAndForwards() throws Exception {
        app.server.reply(111, 1, "0", 30);
        // nothing written: the code's own message
        app.click(R.id.bottom_btn_right);
        assertEquals("请填写内容", app.lastToast());

        app.type(R.id.my_pinglun, "nice one");
        app.click(R.id.bottom_btn_right);
        JSONObject comment = JSON.parseObject(app.request(111, 1).getJSONArray("args").getString(0));
        assertEquals("nice one", comment.getString("content"));
        // The comment points at post 30 and carries the signed-in uid 7.
        assertEquals(30, comment.getIntValue("commentToId"));
        assertEquals(7, comment.getIntValue("uid"));
        app.until("the comment's outcome", () -> "评论成功".equals(app.lastToast()));
        // After a comment succeeds, the post's detail is requested a second time.
        app.request(110, 7, 2);

        // a tap on someone's comment in the page makes the next comment a reply to them
        page.news_comment_to_user("9", "Wang", "55");
        app.idle(50);
        assertEquals("@Wang", ((android.widget.EditText) app.view(R.id.my_pinglun)).getHint().toString());
        app.type(R.id.my_pinglun, "thanks");
        app.click(R.id.bottom_btn_right);
        JSONObject reply = JSON.parseObject(app.request(111, 1, 2).getJSONArray("args").getString(0));
        assertEquals(9, reply.getIntValue("toUid"));

        page.news_like("30");
        assertEquals("[\"30\"]", args(app.request(110, 4)));
        page.news_like("30");
        app.idle(200);
        // Counts raw requests with service 110 and api 4 to check that the second like adds none.
        assertEquals("a second like is not sent", 1, app.server.requests().stream().filter(r -> r.contains("\"service_id\":110,\"api_id\":4,")).count());
        page.news_dislike("30");
        assertEquals("[\"30\"]", args(app.request(110, 5)));
        // The bridge takes the user first, then the comment, yet the request lists comment 55
        // before user 9.
        page.comment_like("9", 55);
        assertEquals("[\"55\",\"9\"]", args(app.request(111, 4)));
        page.comment_dislike("9", 55);
        assertEquals("[\"55\",\"9\"]", args(app.request(111, 5)));

        // forward: the page's forward button, then the words, sent with the place
        page.news_forward("");
        app.idle(50);
        app.type(R.id.my_pinglun, "look at this");
        app.click(R.id.bottom_btn_right);
        JSONObject forward = JSON.parseObject(app.request(110, 6).getJSONArray("args").getString(0));
        assertEquals("look at this", forward.getString("content"));
        assertEquals(30, forward.getIntValue("originalDynamicId"));
        assertEquals(1, forward.getIntValue("propagationType"));
        // The latitude 39.9 comes from the location property set before the test.
        assertEquals(39.9, forward.getDoubleValue("mlatitude"), 0.001);

        app.click(R.id.back_img);
        assertNull(app.fragment("CampusCircleInfoFragment"));

        // a post the server reports taken down (status 2) leaves the feed when opened
        app.server.reply(110, 7, "0", post(29, "their post").replace("{\"id\"", "{\"status\":2,\"id\""));
        // Row 2 is post 29, right after post 30 in row 1.
        app.clickRow(R.id.campus_circle_list, 2);
        app.until("the post gone", () -> !app.rowTexts(R.id.campus_circle_list).contains("their post"));
    }

    @Test
    public void sharesReportsAndDeletesOwnCommentAndPost() throws Exception {
        app.click(R.id.more_info_layout);
        app.clickOnTop(app.activity.getString(R.string.fenxiang));
        app.until("the share sheet", () -> app.fragment("ShareCampusCycleFragment") instanceof ShareFragment);
        app.back();

        app.click(R.id.more_info_layout);
        app.clickOnTop(app.activity.getString(R.string.jubao));
        app.until("the report page", () -> app.shows("提交"));
        app.click(R.id.report_other);
        app.click(R.id.report_submit);
        // With "other" picked and no reason written, submit is refused; picking a listed reason
        // then sends the report.
        assertEquals("请填写原因！", app.lastToast());
        app.click(R.id.report_seqing);
        app.click(R.id.report_submit);
        JSONObject report = JSON.parseObject(app.request(115, 0).getJSONArray("args").getString(0));
        assertEquals(30, report.getIntValue("toId"));
        // The report names post 30, type 0 and the reporter 7.
        assertEquals(0, report.getIntValue("type"));
        assertEquals(7, report.getIntValue("fromUid"));

        // a tap on an own comment offers report and delete
        page.news_comment_to_user("7", "Li", "56");
        app.idle(50);
        app.clickOnTop("删除");
        app.clickOnTop(app.activity.getString(R.string.queren));
        assertEquals("[\"56\"]", args(app.request(111, 3)));
        assertEquals("删除成功！", app.lastToast());

        // Deleting the post itself closes the page and drops its row from the feed.
        app.click(R.id.more_info_layout);
        app.clickOnTop(app.activity.getString(R.string.shanchu));
        app.clickOnTop("是");
        assertEquals("[\"30\"]", args(app.request(110, 10)));
        app.until("the post gone", () -> app.fragment("CampusCircleInfoFragment") == null
                && !app.rowTexts(R.id.campus_circle_list).contains("my own post"));
        assertNull(app.fragment("CampusCircleInfoFragment"));
    }

    @Test
    public void aSecondUserCardCallFromThePagesThreadClosesTheCard() throws Exception {
        // On the main thread, the first call opens the card.
        page.news_show_user_card("9");
        app.idle(300);
        assertTrue(app.fragment("PersonCardFragment") != null);
        // the WebView calls the bridge on its own thread, which has a Looper but is not the main one
        HandlerThread bridge = new HandlerThread("JavaBridge");
        bridge.start();
        // The FutureTask runs the bridge call on the handler thread; get waits up to 10 seconds,
        // so a hang or an exception in the call fails the test.
        FutureTask<Void> call = new FutureTask<>(() -> page.news_show_user_card("9"), null);
        new Handler(bridge.getLooper()).post(call);
        call.get(10, TimeUnit.SECONDS);
        // quitSafely lets the thread finish the work already queued before it stops.
        bridge.quitSafely();
        app.until("the card closed", () -> app.fragment("PersonCardFragment") == null);
    }
}
