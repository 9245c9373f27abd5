/*
 * Drives the column screens through AppDriver with a scripted server. Each test signs in as uid 7
 * and queues a reply per service and api pair before the action that sends that request. It then
 * checks the arguments the app sent and what the screen shows. Setup always opens the column list
 * with two articles of versions 5 and 6, which the first test reuses to check the cache and the
 * version-based follow-up request.
 */
package com.torlalor.ui.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Columns from the discover tab: the article list (220/2) and its cache, the notices the server
 * sends (220/9), an article's page with commenting (220/6) and liking (220/7), following its
 * author (220/11), the subscriptions, an author's articles (220/3) and unsubscribing (220/4); one's
 * own columns from the me tab (220/5).
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {
    private AppDriver app;

    /**
     * Every article is by author uid 9 with two comments, so tests vary only id, version and
     * title. The summary is "About " plus the title, which keeps summary text distinct from title
     * text in row checks.
     */
    static String article(long id, long version, String title) {
        return "{\"id\":" + id + ",\"version\":" + version + ",\"uid\":9,\"title\":\"" + title + "\",\"simpleContent\":\"About " + title
                + "\",\"commentNum\":2,\"createTime\":1500000000000,\"authorEntity\":{\"uid\":9,\"nickName\":\"Wang\",\"showName\":\"Wang\"}}";
    }

    @Before
    public void start() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        // Queued before the clicks so that the 220/2 request sent when the tab opens finds its
        // answer.
        app.server.reply(220, 2, "0", JSON.parseArray("[" + article(31, 5, "First") + "," + article(32, 6, "Second") + "]"));
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_zhuanlan);
        // The rows arrive after the reply is handled, hence the wait rather than an immediate
        // assertion.
        app.until("the articles", () -> app.rowTexts(R.id.zhuanlan_list).contains("Second"));
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void theListComesFromItsCacheAndTheNoticesFromTheServer() throws Exception {
        assertTrue(app.rowTexts(R.id.zhuanlan_list).contains("About First"));

        // opened again: the cached rows at once, then the newer ones after the newest version
        app.click(R.id.article_list_back);
        app.server.reply(220, 2, "0", JSON.parseArray("[" + article(33, 7, "Third") + "]"));
        app.click(R.id.label_zhuanlan);
        // Checked right after the click with no wait, so these rows must come from the cache
        // rather than from the queued reply.
        assertTrue(app.rowTexts(R.id.zhuanlan_list).contains("First"));
        // The follow-up request carries "6", the higher of the two cached versions 5 and 6,
        // followed by "10".
        app.until("the newer page asked for", () -> app.server.requests().stream().anyMatch(r -> r.contains("\"api_id\":2,") && r.contains("[\"6\",\"10\"]")));
        app.until("the newer article", () -> app.rowTexts(R.id.zhuanlan_list).contains("Third"));
        String rows = app.rowTexts(R.id.zhuanlan_list);
        // Equal first and last positions mean the cached article appears once after the newer page
        // is merged in.
        assertEquals(rows, rows.indexOf("About Second"), rows.lastIndexOf("About Second"));

        // A push with no request before it: a 220/9 notice of type 0 about the article titled
        // First, from uid 12.
        app.server.push("{\"service_id\":220,\"api_id\":9,\"error_no\":\"0\",\"data\":[{\"id\":51,\"type\":\"0\",\"content\":\"First\","
                + "\"desc\":\"Well put\",\"timestamp\":1500000000000,\"fromSimpleUser\":{\"uid\":12,\"nickName\":\"Zhao\",\"showName\":\"Zhao\"}}]}");
        // The badge counts the single unread notice from the push.
        app.until("the unread notice", () -> "1".equals(((android.widget.TextView) app.view(R.id.tongzhi_num)).getText().toString()));
        app.click(R.id.top_info);
        assertTrue(app.shows("评论文章<<First>>"));
        assertTrue(app.shows("Well put"));
    }

    @Test
    public void readCommentAndLikeAnArticle() throws Exception {
        // The detail reply differs from the list entry only in commentNum, which is 8 instead of
        // 2.
        app.server.reply(220, 1, "0", JSON.parseObject(article(31, 5, "First").replace("\"commentNum\":2", "\"commentNum\":8")));
        app.clickRow(R.id.zhuanlan_list, rowOf("First"));
        // The detail request's only argument is the tapped article's id.
        assertEquals("[\"31\"]", app.request(220, 1).getJSONArray("args").toJSONString());
        ArticleDetailFragment page = (ArticleDetailFragment) app.fragment("ArticleDetailFragment");
        // The web view loads a URL carrying the article id 31 and the signed-in uid 7.
        assertTrue(shadowOf(page.webView).getLastLoadedUrl().endsWith("/zhuanlan?id=31&uid=7"));

        app.click(R.id.circle_send_comment);
        assertEquals("请填写评论", app.lastToast());
        app.type(R.id.my_pinglun, "Good read");
        app.server.reply(220, 6, "0", null);
        app.click(R.id.circle_send_comment);
        // The comment is sent as one JSON string argument. commentToId is article 31 and toUid is
        // its author, 9, taken from the article JSON.
        JSONObject comment = JSON.parseObject(app.request(220, 6).getJSONArray("args").getString(0));
        assertEquals("Good read", comment.getString("content"));
        assertEquals(31L, comment.getLongValue("commentToId"));
        assertEquals(9L, comment.getLongValue("toUid"));
        app.until("the comment's outcome", () -> "评论成功！".equals(app.lastToast()));

        // The page registers its bridge under the name BCJ; calling its methods directly does what
        // the page's script would do.
        ArticleJsBridge js = (ArticleJsBridge) shadowOf(page.webView).getJavascriptInterface("BCJ");
        app.server.reply(220, 7, "0", null);
        js.upvote();
        // An immediate second upvote is turned away with a toast, and a single 220/7 request with
        // the article id is then checked.
        js.upvote();
        assertEquals("点击频繁！", app.lastToast());
        assertEquals("[\"31\"]", app.request(220, 7).getJSONArray("args").toJSONString());
        app.until("the like's outcome", () -> "点赞成功！".equals(app.lastToast()));
    }

    @Test
    public void followTheAuthorThenReadTheirArticles() throws Exception {
        app.clickRow(R.id.zhuanlan_list, rowOf("First"));
        ArticleDetailFragment page = (ArticleDetailFragment) app.fragment("ArticleDetailFragment");
        app.server.reply(220, 11, "0", JSON.parseArray("[{\"uid\":9,\"nickName\":\"Wang\"}]"));
        ((ArticleJsBridge) shadowOf(page.webView).getJavascriptInterface("BCJ")).attention_author();
        // Following sends the author's uid 9 first, then the user's uid 7.
        assertEquals("[\"9\",\"7\"]", app.request(220, 11).getJSONArray("args").toJSONString());
        // Gives the follow reply time to be handled before the page is left.
        app.idle(200);
        app.click(R.id.back);

        app.click(R.id.action_subscribe_button);
        app.until("the subscription", () -> app.rowTexts(R.id.subscribe_list).contains("Wang"));
        app.server.reply(220, 3, "0", JSON.parseArray("[" + article(34, 4, "By Wang") + "]"));
        app.clickRow(R.id.subscribe_list, 0);
        // The author's articles are requested with the same author-then-user argument order as the
        // follow.
        assertEquals("[\"9\",\"7\"]", app.request(220, 3).getJSONArray("args").toJSONString());
        app.until("the author's article", () -> app.rowTexts(R.id.article_list).contains("By Wang"));
        // Only the author's own article is listed here, not the rows of the column list.
        assertFalse(app.rowTexts(R.id.article_list).contains("First"));
        assertFalse(app.topTexts().contains("加载数据中"));

        // unsubscribing waits for the reply, then the subscription goes
        app.click(R.id.btn_close);
        // Queued before the long press, so the 220/4 request that unsubscribing sends finds its
        // reply.
        app.server.reply(220, 4, "0", null);
        app.longClickText("Wang");
        app.clickOnTop("不再订阅");
        assertEquals("[\"9\",\"7\"]", app.request(220, 4).getJSONArray("args").toJSONString());
        app.until("the subscription gone", () -> !app.rowTexts(R.id.subscribe_list).contains("Wang"));
        assertEquals("取消订阅成功！", app.lastToast());
        // The subscription is removed from ZhuanlanDB too, not only from the screen.
        assertNull(new com.torlalor.db.ZhuanlanDB().selectSubscribe("9"));

        // the column list refreshes its own rows after the author's page
        app.click(R.id.back_main);
        app.server.reply(220, 2, "0", JSON.parseArray("[" + article(36, 9, "Newest") + "]"));
        // The pull sends a fresh 220/2, and the new reply's article must then appear in the list.
        app.pullToRefresh(R.id.zhuanlan_top);
        app.until("the newest article", () -> app.rowTexts(R.id.zhuanlan_list).contains("Newest"));
    }

    @Test
    public void myOwnColumnsFromTheMeTab() throws Exception {
        app.click(R.id.article_list_back);
        // The same article JSON, with the author switched to uid 7, the signed-in user.
        app.server.reply(220, 5, "0", JSON.parseArray("[" + article(35, 5, "Mine").replace("\"uid\":9", "\"uid\":7") + "]"));
        app.click(R.id.main_menu_me);
        app.click(R.id.self_column_layout);
        // The own-column request carries "-1", "10" and then the user's uid 7.
        assertEquals("[\"-1\",\"10\",\"7\"]", app.request(220, 5).getJSONArray("args").toJSONString());
        app.until("my article", () -> app.rowTexts(R.id.zhuanlan_list).contains("About Mine"));
        assertTrue(app.shows("我的专栏"));

        // a tap opens the article and asks for its detail (220/1), not another page of the list
        app.server.reply(220, 1, "0", JSON.parseObject(article(35, 5, "Mine").replace("\"uid\":9", "\"uid\":7")));
        app.clickRow(R.id.zhuanlan_list, 0);
        assertEquals("[\"35\"]", app.request(220, 1).getJSONArray("args").toJSONString());
        app.idle(300);
        // There is still exactly one 220/5 request after waiting, so tapping a row did not trigger
        // another page load.
        assertEquals(1, app.server.requests().stream().filter(r -> r.contains("\"service_id\":220,\"api_id\":5,")).count());
    }

    /**
     * Looks rows up by title so that taps do not depend on row order. If no row has the title, the
     * test fails with an AssertionError.
     */
    private int rowOf(String title) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) app.view(R.id.zhuanlan_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (title.equals(((com.torlalor.entity.ArticleEntity) item).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }
}
