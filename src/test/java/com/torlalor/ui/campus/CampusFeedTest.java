package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The campus feed - the rows of the list request, the recommended rows after it, the timed
 * check for new posts, older rows on scrolling to the end, and the cached rows at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CampusFeedTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void feedShowsListRecommendedOlderAndCachedRows() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        // the second post's user gave no sex
        app.server.reply(110, 18, "0", "[" + post(30, "newest post") + "," + post(29, "second post").replace(",\"sex\":\"1\"", "") + "]");
        app.server.reply(110, 9, "0", "[" + post(12, "recommended post") + "]");
        app.server.reply(110, 17, "0", 4);
        app.start();

        assertEquals("[\"-1\",\"20\"]", args(app.request(110, 18)));
        app.until("the feed rows", () -> app.shows("newest post") && app.shows("second post"));
        assertTrue(app.shows("North School"));
        // a refresh asks for three recommended posts, shown with their own head and tail rows
        assertEquals("[\"-1\",\"3\"]", args(app.request(110, 9)));
        app.until("the recommended rows", () -> app.shows("recommended post"));

        // five seconds on, the timed check for new posts shows their count on the tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        app.request(110, 17);
        TextView badge = (TextView) app.view(R.id.main_menu_xiaoyou_notice);
        app.until("the new posts' count", () -> badge.isShown() && "4".contentEquals(badge.getText()));

        // scrolled to its end, the list asks for the posts older than its oldest
        app.server.reply(110, 18, "0", "[" + post(20, "older post") + "]");
        app.scrollToEnd(R.id.campus_circle_list);
        assertEquals("[\"29\",\"20\"]", args(app.request(110, 18, 2)));
        app.until("the older row", () -> app.rowTexts(R.id.campus_circle_list).contains("older post"));

        // at the next start the cached rows show before the server answers; nothing newer comes
        app.server.reply(110, 18, "0", "[]");
        app.activity.finish();
        app.start();
        assertTrue(app.rowTexts(R.id.campus_circle_list).contains("newest post"));
        assertTrue(app.rowTexts(R.id.campus_circle_list).contains("older post"));
        app.request(110, 18, 3);
        app.until("the code's message", () -> "已是最新!".equals(app.lastToast()));
    }
}
