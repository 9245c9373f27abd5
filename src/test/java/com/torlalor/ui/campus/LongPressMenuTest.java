/*
 * Long-presses the author picture of a feed row to open the author menu, then checks each entry
 * through request arguments, toasts, the friends database's watch list and the rows kept for the
 * next start. The author lookup (101/9) is answered from a profile template whose relation type
 * the test fills in. With 0 the menu offers follow, with 3 it offers unfollow. The steps run in
 * order, because each one depends on the relation the step before it left.
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The menu of a long press on a post's author - follow (227/0) and unfollow (227/1), report
 * (115/0), the two rows for the author (110/16, 227/2), and delete on one's own post (110/10).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LongPressMenuTest {
    /**
     * User 9's profile as the author lookup returns it; %d takes the relationType.
     */
    private static final String WANG = "{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\",\"authState\":0,\"relationType\":%d}";
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    /** A long press on the author's picture of the feed's row, and the menu for that author. */
    private void longPressAuthor(int row, String menuText) throws Exception {
        ListView feed = (ListView) app.view(R.id.campus_circle_list);
        // getChildAt counts only the rows on screen, so the first visible position is subtracted
        // from the list position.
        View item = feed.getChildAt(row - feed.getFirstVisiblePosition());
        item.findViewById(R.id.user_head_img).performLongClick();
        app.until("the menu", () -> app.fragment("LongPressCampusCycleFragment") != null && app.shows(menuText));
    }

    @Test
    public void followsUnfollowsReportsAndDeletes() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[" + post(30, "their post") + "," + post(31, 7, "my post") + "]");
        app.server.reply(101, 9, "0", String.format(WANG, 0));
        app.start();
        app.until("the feed", () -> app.shows("their post") && app.shows("my post"));
        String follow = app.activity.getString(R.string.guanzhu);
        String unfollow = app.activity.getString(R.string.quxiaoguanzhu);

        // the server fails the first follow
        app.server.reply(227, 0, "1", null);
        longPressAuthor(1, follow);
        assertEquals("[\"9\"]", args(app.request(101, 9)));
        app.click(R.id.line1);
        // Follow sends the signed-in id 7, then the author 9.
        assertEquals("[\"7\",\"9\"]", args(app.request(227, 0)));
        app.until("the code's message", () -> app.activity.getString(R.string.wangluofanmang).equals(app.lastToast()));

        // The success reply carries relationType 3 and the followed user, after which the watch
        // list's first entry shows as Wang.
        app.server.reply(227, 0, "0", "{\"relationType\":3,\"toUser\":" + String.format(WANG, 3) + "}");
        app.click(R.id.line1);
        // The third argument waits for the second follow request.
        app.request(227, 0, 2);
        app.until("the menu closed", () -> app.fragment("LongPressCampusCycleFragment") == null);
        assertEquals("Wang", new FriendsDB().getWatchList().get(0).getShowName());

        // The lookup now answers relation 3, so the menu offers unfollow.
        app.server.reply(101, 9, "0", String.format(WANG, 3));
        app.server.reply(227, 1, "0", "9");
        longPressAuthor(1, unfollow);
        app.click(R.id.line1);
        assertEquals("[\"7\",\"9\"]", args(app.request(227, 1)));
        app.until("the menu closed", () -> app.fragment("LongPressCampusCycleFragment") == null);
        // After the unfollow, the watch list is either null or empty.
        assertTrue(new FriendsDB().getWatchList() == null || new FriendsDB().getWatchList().isEmpty());

        longPressAuthor(1, follow);
        // The second entry opens the report page for this post.
        app.click(R.id.line2);
        app.until("the report page", () -> app.shows("提交"));
        app.click(R.id.report_xujiaxinxi);
        app.click(R.id.report_submit);
        JSONObject report = JSON.parseObject(app.request(115, 0).getJSONArray("args").getString(0));
        assertEquals(30, report.getIntValue("toId"));
        assertEquals(app.activity.getString(R.string.baocunchenggong), app.lastToast());

        longPressAuthor(1, follow);
        // Blocking the author's posts sends the author 9, then post 30.
        app.tapText("屏蔽");
        assertEquals("[\"9\",\"30\"]", args(app.request(110, 16)));
        longPressAuthor(1, follow);
        // Blacklisting sends the signed-in 7, then the author 9, and closes the menu.
        app.tapText("拉黑");
        assertEquals("[\"7\",\"9\"]", args(app.request(227, 2)));
        assertTrue(app.fragment("LongPressCampusCycleFragment") == null);

        // one's own post offers only delete
        app.server.reply(101, 9, "0", "{\"uid\":7,\"nickName\":\"Li\",\"sex\":\"1\",\"authState\":0}");
        longPressAuthor(2, app.activity.getString(R.string.shanchu));
        assertFalse(app.view(R.id.line1).isShown());
        app.click(R.id.line2);
        assertEquals("[\"31\"]", args(app.request(110, 10)));
        app.until("the outcome", () -> "删除成功".equals(app.lastToast()));

        // at the next start the deleted post is gone from the kept rows
        app.server.reply(110, 18, "0", "[]");
        // Restarting with an empty list reply shows the kept rows, from which the deleted post is
        // gone.
        app.activity.finish();
        app.start();
        String kept = app.rowTexts(R.id.campus_circle_list);
        assertTrue(kept.contains("their post"));
        assertFalse(kept.contains("my post"));
    }
}
