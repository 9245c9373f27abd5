/*
 * Reports a post, one of its comments and its author in one test, each through the report form,
 * and checks the JSON entity that each submit sends as 115/0. Setup opens post 30 by user 9
 * through Pages.openPost. The comment and the author's card are reached by calling the post page's
 * bridge directly. The n-th report is found by scanning every request the fake backend recorded,
 * so the three checks rely on the reports being recorded in the order they were submitted.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.alibaba.fastjson.JSON;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.campus.JsBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Reporting (115/0) a post from its menu, a comment from its long press on the post's page and
 * the post's author from their card; a chosen reason or one typed under "other".
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private AppDriver app;

    @Before
    public void openThePost() throws Exception {
        System.setProperty("baidu.location", "39.9,116.4,Campus Road");
        app = new AppDriver().signedIn(7, "Li");
        Pages.openPost(app);
    }

    @After
    public void stop() throws Exception {
        // The driver is closed before the location property is cleared.
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void reportAPostACommentAndAUser() throws Exception {
        app.click(R.id.more_info_layout);
        Pages.choose(app, "举报");
        // Choosing "other" and typing nothing makes the submit stop with the reason toast.
        app.click(R.id.report_other);
        app.click(R.id.report_submit);
        assertEquals("请填写原因！", app.lastToast());
        app.click(R.id.report_renshengongji);
        app.click(R.id.report_submit);
        // A post's report has type 0 and toId equal to the post id 30; fromUid is the signed-in 7.
        assertEquals("{\"fromUid\":7,\"reason\":\"人身攻击\",\"toId\":30,\"type\":0}", report(1));
        assertEquals("保存成功", app.lastToast());

        JsBridge page = Pages.postPage(app);
        // Long-pressing comment 41 by user 9 opens a dialog whose item 0 leads to the report form.
        page.comment_long_press_click("41", "9");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        app.idle(200);
        app.click(R.id.report_other);
        app.type(R.id.report_other_reson, "Spam link");
        app.click(R.id.report_submit);
        // Under "other" the typed text is sent as the reason; a comment's report has type 1 and
        // toId 41.
        assertEquals("{\"fromUid\":7,\"reason\":\"Spam link\",\"toId\":41,\"type\":1}", report(2));

        // Queued before the card opens, because the card asks for user 9 (101/9).
        app.server.reply(101, 9, "0", JSON.parseObject("{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\",\"school\":\"North School\",\"authState\":0,\"relationType\":0}"));
        page.news_show_user_card("9");
        app.idle(300);
        app.click(R.id.person_more_img);
        Pages.choose(app, "举报");
        app.click(R.id.report_xujiaxinxi);
        app.click(R.id.report_submit);
        // A user's report has type 2 and toId equal to the uid 9.
        assertEquals("{\"fromUid\":7,\"reason\":\"虚假信息\",\"toId\":9,\"type\":2}", report(3));
        // After the submit, the card is either removed or no longer visible.
        assertTrue(app.fragment("PersonCardFragment") == null || !app.fragment("PersonCardFragment").isVisible());
    }

    /** The entity of the n-th report the backend received (from 1). */
    private String report(int n) throws Exception {
        // The trailing comma in the pattern keeps longer ids such as 1150 from matching. The loop
        // waits until at least n such requests exist.
        app.until(n + " reports", () -> app.server.requests().stream().filter(r -> r.contains("\"service_id\":115,")).count() >= n);
        // skip(n - 1) takes the n-th in recorded order. For example, n = 2 skips the post's report
        // and returns the comment's.
        String line = app.server.requests().stream().filter(r -> r.contains("\"service_id\":115,")).skip(n - 1).findFirst().get();
        // The entity is the first element of the request's args array, returned as the raw string
        // that the callers compare.
        return JSON.parseObject(line).getJSONArray("args").getString(0);
    }
}
