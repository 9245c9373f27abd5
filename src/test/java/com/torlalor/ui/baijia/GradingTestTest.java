/*
 * Covers the qualification test for a user who has not passed. It reads the rules, grades each
 * test article and hands the test in. Every article but the last is sent with 225/1 when next is
 * pressed, and the last one goes with 225/0. The error number of the 225/0 reply decides whether
 * the member's page opens: "0" passes, "1" fails. A separate case checks that a user outside the
 * programme is turned away before 222/0 is ever sent.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The qualification test: a user who has not passed (status 0 in the reply to 222/0) reads
 * the rules, grades the test articles (223/0, 225/1 each) and hands the test in (225/0).
 */
@RunWith(RobolectricTestRunner.class)
public class GradingTestTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Builds a test article with only a link, which is what the graded requests echo back.
     */
    static JSONObject article(int id) {
        JSONObject a = new JSONObject();
        a.put("link", "http://articles.example/" + id);
        return a;
    }

    @Test
    public void passingTheTestOpensTheMembersPage() throws Exception {
        app = Grading.open(Grading.user(0, 0, 0));
        app.until("the test's page", () -> app.fragment("BaijiaTestMainFragment") != null);
        app.click(R.id.content2);
        assertTrue(app.fragment("BaijiaRuleFragment").isVisible());
        app.clickIn("BaijiaRuleFragment", R.id.title_back);

        JSONArray articles = new JSONArray();
        articles.add(article(1));
        articles.add(article(2));
        app.server.reply(223, 0, "0", articles);
        // Both grading replies are queued up front, so every next press finds its answer.
        app.server.reply(225, 1, "0", null);
        app.server.reply(225, 0, "0", null);
        app.click(R.id.content1);
        assertEquals("[\"7\"]", app.request(223, 0).getString("args"));
        app.until("the first of two", () -> app.shows("1/2"));
        assertTrue("the scores and the next button show", app.view(R.id.you).isShown() && app.view(R.id.textView2).isShown());
        // Next before any score is refused with a toast.
        app.click(R.id.textView2);
        assertEquals("此篇还未评分", app.lastToast());

        // The you button is expected to send score 3.
        app.click(R.id.you);
        app.click(R.id.textView2);
        // The first article's grade goes out with 225/1, carrying its link and score.
        JSONObject graded = JSON.parseObject(app.request(225, 1).getJSONArray("args").getString(0));
        assertEquals("http://articles.example/1", graded.getString("link"));
        assertEquals(3, graded.getIntValue("score"));
        app.until("the second of two", () -> app.shows("2/2"));
        // The bu button is expected to send score 0.
        app.click(R.id.bu);
        app.click(R.id.textView2);
        // On the last article next sends 225/0 instead, which hands the test in.
        JSONObject last = JSON.parseObject(app.request(225, 0).getJSONArray("args").getString(0));
        assertEquals("http://articles.example/2", last.getString("link"));
        assertEquals(0, last.getIntValue("score"));
        // Error "0" on 225/0 gives the pass toast and then the member's page.
        app.until("the pass", () -> "恭喜，测试已通过 ^_^ !".equals(app.lastToast()));
        app.until("the member's page", () -> app.fragment("BaijiaMarkMainFragment") != null);
    }

    /**
     * A user whose taskCommunityStatus is 0 gets a toast when tapping the programme's row.
     */
    @Test
    public void theProgrammeTurnsAwayWhoIsNotInIt() throws Exception {
        app = Grading.app(Grading.user(0, 0, 0));
        JSONObject me = new JSONObject();
        me.put("uid", Grading.UID);
        me.put("taskCommunityStatus", 0);
        app.server.reply(101, 1, "0", me);
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_huodong);
        app.until("the programme's row", () -> app.shows("Grading programme"));
        app.clickRow(R.id.banzan_list, 0);
        assertEquals("你不是百家号用户", app.lastToast());
        // A null from awaitRequest within the 300 wait shows the row tap never sent 222/0.
        assertEquals(null, app.server.awaitRequest(222, 0, 300));
    }

    @Test
    public void failingTheTestOpensNoRolePage() throws Exception {
        JSONArray articles = new JSONArray();
        articles.add(article(1));
        app = Grading.app(Grading.user(0, 0, 0));
        app.server.reply(223, 0, "0", articles);
        app.server.reply(225, 1, "0", null);
        // Error "1" on 225/0 must keep the user on the test page, with no member's page opened.
        app.server.reply(225, 0, "1", null);
        Grading.enter(app);
        app.until("the test's page", () -> app.fragment("BaijiaTestMainFragment") != null);
        app.click(R.id.content1);
        app.until("the one article", () -> app.shows("1/1"));
        app.click(R.id.di);
        app.click(R.id.textView2);
        app.request(225, 0);
        app.until("the fail", () -> "测试未通过，加油哦~".equals(app.lastToast()));
        assertEquals(null, app.fragment("BaijiaMarkMainFragment"));
        assertTrue(app.fragment("BaijiaTestMainFragment").isVisible());
    }
}
