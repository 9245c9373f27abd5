/*
 * Runs four post lists in one signed-in session. For each list, the server's reply is queued
 * before the click that fetches it, and then the test checks the request's args and the text
 * shown. The location property and the 110/18 and 110/9 replies are set before start(), so calls
 * made while starting already have answers. back() between lists brings the main screen back, so
 * the next click finds its view.
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;

import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lists of posts - all recommended (110/9) from the feed, someone's posts from their
 * card (110/12), and from the me tab my posts (110/12) and my comments (111/6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyPostsTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        // System properties are JVM-wide, so clearing this keeps the location from reaching tests
        // run later in the same JVM.
        System.clearProperty("baidu.location");
    }

    @Test
    public void showsRecommendedTheirsMineAndMyComments() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[" + post(30, "their post") + "]");
        app.server.reply(110, 9, "0", "[" + post(12, "recommended post") + "," + post(11, "second recommended") + "]");
        app.start();
        app.until("the recommended rows", () -> app.shows("查看更多"));

        app.clickText("查看更多");
        // The 2 selects the second 110/9 call; the first one produced the rows and link waited for
        // above. Its args are "-1" and "20".
        assertEquals("[\"-1\",\"20\"]", args(app.request(110, 9, 2)));
        app.until("all recommended", () -> app.fragment("RecommendRealNameCircleFragment") != null
                && app.shows("全部推荐") && app.topRowTexts(R.id.campus_circle_list).contains("second recommended"));
        app.back();

        // their card, then their posts; they have none
        app.server.reply(110, 12, "0", "[]");
        app.click(R.id.user_head_img);
        app.until("their card", () -> app.fragment("PersonCardFragment") != null);
        app.click(R.id.no_img);
        // The last arg, 9, differs from the signed-in uid 7 that ends the my-posts request below,
        // so this request is for the other user's posts.
        assertEquals("[\"-1\",\"0\",\"9\"]", args(app.request(110, 12)));
        // The "[]" reply queued above gives no rows, and the page answers that with this toast.
        app.until("the code's message", () -> "已无更多数据!".equals(app.lastToast()));
        app.back();

        // A second 110/12 reply for the second call, read below with count 2; this post's uid is
        // 7, the signed-in user.
        app.server.reply(110, 12, "0", "[" + post(60, 7, "my first post") + "]");
        app.click(R.id.main_menu_me);
        app.click(R.id.self_circle_layout);
        app.click(R.id.show_campus_circle);
        assertEquals("[\"-1\",\"0\",\"7\"]", args(app.request(110, 12, 2)));
        app.until("my posts", () -> app.shows("my first post"));
        app.back();

        // The reply nests a comment by uid 7 inside a post by uid 9, so the wait below passes only
        // if the comments inside each post are drawn.
        app.server.reply(111, 6, "0", "[{\"id\":30,\"uid\":9,\"type\":1,\"createTime\":1500000000000,\"content\":\"their post\","
                + "\"userEntity\":{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\"},\"commentEntities\":[{\"id\":70,\"uid\":7,"
                + "\"content\":\"my comment here\",\"createTime\":1500000000000,\"userEntity\":{\"uid\":7,\"nickName\":\"Li\",\"sex\":\"1\"}}]}]");
        app.click(R.id.show_my_comment);
        // Same "-1", "0", uid 7 args as my posts, but sent to 111/6.
        assertEquals("[\"-1\",\"0\",\"7\"]", args(app.request(111, 6)));
        app.until("my comments", () -> app.shows("my comment here"));
    }
}
