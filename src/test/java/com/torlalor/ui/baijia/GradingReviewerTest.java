/*
 * Drives the reviewer's screens against queued server replies. The first test follows one grouping
 * from the counts page into its counts per score, reviews articles one at a time, approves it,
 * opens it again and rejects it, then reads the audit history. The other two tests pin edge cases.
 * One is the empty-list toast repeating on an empty grouping. The other is a screenshot upload
 * that is still running when the reviewer moves to the next article. Replies are queued before
 * Grading.enter, so the reviewer's page finds them on its first requests.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A reviewer (userStatus 1): the counts (221/0), a grouping to audit (222/8) with its counts
 * per score (222/7), reviewing its articles (223/1, a screenshot), approving (222/10) and rejecting
 * (222/9) it, and the audit history (222/13, 222/18).
 */
@RunWith(RobolectricTestRunner.class)
public class GradingReviewerTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void reviewerAuditsApprovesAndRejects() throws Exception {
        JSONObject stats = new JSONObject();
        stats.put("totalTask", 20);
        stats.put("remainTask", 5);
        JSONObject grouping = new JSONObject();
        grouping.put("id", 95);
        JSONArray results = GradingLeaderTest.results(95, 0, 3, 3);
        // the leader's score stands in for the member's when there is one
        results.getJSONObject(0).put("leaderScore", 3);
        app = Grading.app(Grading.user(1, 1, 0));
        app.server.reply(221, 0, "0", stats);
        app.server.reply(222, 8, "0", grouping);
        app.server.reply(222, 7, "0", results);
        Grading.enter(app);
        app.until("the reviewer's page", () -> app.fragment("BaijiaAuditMainFragment") != null);
        // The counts request carries only the reviewer's uid, as a single string.
        assertEquals("[\"7\"]", app.request(221, 0).getString("args"));
        app.until("the counts", () -> app.shows("20") && app.shows("5"));

        app.clickIn("BaijiaAuditMainFragment", R.id.submit);
        assertEquals("[\"7\"]", app.request(222, 8).getString("args"));
        // The counts per score need both the uid and the grouping id 95 that the 222/8 reply gave.
        assertEquals("[\"7\",\"95\"]", app.request(222, 7).getString("args"));
        app.until("the counts per score", () -> app.shows("本次包含文章3篇") && app.shows("(3)"));
        // A score with no articles only shows a toast; no detail page opens and no request is
        // awaited.
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.count_0_layout);
        assertEquals("没有文章", app.lastToast());

        // A null data reply is enough for each article save; the same reply serves the later save
        // made by next.
        app.server.reply(223, 1, "0", null);
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.count_3_layout);
        app.until("the first of three articles", () -> app.shows("1/3"));
        TextView time = (TextView) app.fragment("BaijiaAuditDetailFragment").getView().findViewById(R.id.my_time);
        // The countdown is first expected in the 39-minute range.
        app.until("the time shown", () -> time.isShown() && time.getText().toString().startsWith("39:"));
        String shown = time.getText().toString();
        // Both texts have the same fixed width, so a string compare that comes out lower shows the
        // countdown went down, for example 39:58 after 39:59.
        app.until("the time running down", () -> time.getText().toString().compareTo(shown) < 0);
        app.clickIn("BaijiaAuditDetailFragment", R.id.dizhi);
        // The remark opens a popup whose OK button sends the 223/1 save checked below.
        app.clickIn("BaijiaAuditDetailFragment", R.id.remark);
        ((EditText) Grading.inPopup(R.id.content_info)).setText("not that good");
        Grading.inPopup(R.id.ok_btn).performClick();
        JSONObject reviewed = JSON.parseObject(app.request(223, 1).getJSONArray("args").getString(0));
        // The save is expected to carry reviewScore 1 and the typed remark as reviewDesc.
        assertEquals(1, reviewed.getIntValue("reviewScore"));
        assertEquals("not that good", reviewed.getString("reviewDesc"));
        app.until("saved", () -> "修改成功！".equals(app.lastToast()));
        app.clickIn("BaijiaAuditDetailFragment", R.id.jietu);
        app.until("the screenshot uploaded", () -> ShadowToast.showedToast("上传成功"));
        app.clickIn("BaijiaAuditDetailFragment", R.id.next);
        // Moving to the next article saves again, and this second save names the reviewer as
        // reviewUid.
        assertEquals(7, JSON.parseObject(app.request(223, 1, 2).getJSONArray("args").getString(0)).getIntValue("reviewUid"));
        app.until("the second article", () -> app.shows("2/3"));
        app.clickIn("BaijiaAuditDetailFragment", R.id.back);

        // Approving returns the grouping id 95 as its data.
        app.server.reply(222, 10, "0", 95);
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.approve);
        assertEquals("[\"7\",\"95\"]", app.request(222, 10).getString("args"));
        app.until("approved", () -> "提交成功!".equals(app.lastToast()));
        // After approval the counts are asked for again before the menu page closes.
        app.request(221, 0, 2);
        app.until("back on the reviewer's page", () -> app.fragment("BaijiaAuditMainMenuFragment") == null);

        app.server.reply(222, 9, "0", 95);
        // Submitting again fetches another grouping, which is the one rejected next.
        app.clickIn("BaijiaAuditMainFragment", R.id.submit);
        app.request(222, 8, 2);
        app.until("the grouping again", () -> app.fragment("BaijiaAuditMainMenuFragment") != null);
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.reject);
        assertEquals("[\"7\",\"95\"]", app.request(222, 9).getString("args"));
        // Rejecting is followed by a 222/13 request, which is awaited before the menu page is
        // expected to close.
        app.request(222, 13);
        app.until("rejected", () -> app.fragment("BaijiaAuditMainMenuFragment") == null);

        JSONObject audited = new JSONObject();
        audited.put("id", 95);
        audited.put("reviewStatus", 3);
        // The history shows the number from 222/13, 31, above the rows from 222/18, where
        // reviewStatus 3 is expected to show as 不合格.
        app.server.reply(222, 13, "0", 31);
        app.server.reply(222, 18, "0", GradingRecordsTest.one(audited));
        app.clickIn("BaijiaAuditMainFragment", R.id.history);
        app.request(222, 13, 2);
        assertEquals(7, JSON.parseObject(app.request(222, 18).getJSONArray("args").getString(0)).getIntValue("uid"));
        app.until("the history", () -> app.shows("31") && app.shows("95") && app.shows("不合格"));
        assertTrue(app.fragment("BaijiaAuditHistoryFragment").isVisible());
    }

    /**
     * An empty 222/7 reply leaves the list behind the all button empty. Pressing yiban must then
     * raise the empty toast again and not stay silent.
     */
    @Test
    public void theNormalScoreOnAnEmptyGroupingShowsTheEmptyToast() throws Exception {
        JSONObject grouping = new JSONObject();
        grouping.put("id", 96);
        JSONObject stats = new JSONObject();
        stats.put("totalTask", 20);
        stats.put("remainTask", 5);
        app = Grading.app(Grading.user(1, 1, 0));
        app.server.reply(221, 0, "0", stats);
        app.server.reply(222, 8, "0", grouping);
        app.server.reply(222, 7, "0", new JSONArray());
        Grading.enter(app);
        app.until("the reviewer's page", () -> app.fragment("BaijiaAuditMainFragment") != null);
        app.clickIn("BaijiaAuditMainFragment", R.id.submit);
        app.request(222, 7);
        app.until("the grouping", () -> app.fragment("BaijiaAuditMainMenuFragment") != null);
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.all);
        app.until("the empty list", () -> app.fragment("BaijiaAuditDetailFragment") != null && "数据为空".equals(app.lastToast()));
        // The toast count is compared, since lastToast alone would still read the earlier empty
        // toast if yiban showed nothing.
        int shown = ShadowToast.shownToastCount();
        app.clickIn("BaijiaAuditDetailFragment", R.id.yiban);
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("数据为空", app.lastToast());
    }

    /**
     * The upload server here holds the screenshot upload open while the reviewer moves on. The
     * image id must then land on the article the shot was taken of, not on the one shown when the
     * upload finishes.
     */
    @Test
    public void aScreenshotStaysWithTheArticleItWasTakenOf() throws Exception {
        JSONObject stats = new JSONObject();
        stats.put("totalTask", 20);
        stats.put("remainTask", 5);
        JSONObject grouping = new JSONObject();
        grouping.put("id", 97);
        app = Grading.app(Grading.user(1, 1, 0));
        app.server.reply(221, 0, "0", stats);
        app.server.reply(222, 8, "0", grouping);
        app.server.reply(222, 7, "0", GradingLeaderTest.results(97, 3, 3));
        Grading.enter(app);
        app.until("the reviewer's page", () -> app.fragment("BaijiaAuditMainFragment") != null);
        app.clickIn("BaijiaAuditMainFragment", R.id.submit);
        app.until("the counts per score", () -> app.shows("(2)"));
        app.clickIn("BaijiaAuditMainMenuFragment", R.id.count_3_layout);
        app.until("the first of two articles", () -> app.shows("1/2"));
        // an upload server that answers only when the test says so
        try (ServerSocket held = new ServerSocket(0)) {
            held.setSoTimeout(15000);
            // The upload is expected to connect to the port set in this property.
            System.setProperty("upload.port", "" + held.getLocalPort());
            app.clickIn("BaijiaAuditDetailFragment", R.id.jietu);
            try (Socket upload = held.accept()) {
                // Next is pressed while the upload is connected but not yet answered.
                app.clickIn("BaijiaAuditDetailFragment", R.id.next);
                app.until("the second article", () -> app.shows("2/2"));
                // The upload is read in this order before answering: a string, the file length,
                // another long, two more strings, then exactly that many bytes.
                DataInputStream in = new DataInputStream(upload.getInputStream());
                in.readUTF();
                long length = in.readLong();
                in.readLong();
                in.readUTF();
                in.readUTF();
                in.readFully(new byte[(int) length]);
                // Writing "ok" is what lets the app finish the upload and show its success toast.
                new DataOutputStream(upload.getOutputStream()).writeUTF("ok");
                app.until("the screenshot uploaded", () -> ShadowToast.showedToast("上传成功"));
            }
        }
        BaijiaAuditFragment audit = (BaijiaAuditFragment) app.fragment("BaijiaAuditDetailFragment");
        // Only the first article gets the image id; the second, shown when the upload finished,
        // stays without one.
        assertNotNull(audit.listaudit.get(0).getReviewImgId());
        assertNull(audit.listaudit.get(1).getReviewImgId());
    }
}
