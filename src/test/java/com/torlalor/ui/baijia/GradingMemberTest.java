/*
 * Tests a member's grading flow. With a position-0 user the programme opens on the member's page,
 * which asks for counts and, on start, fetches a grouping and then its article list. Each article
 * needs a score before next moves on. Each next sends that article's grading with 223/3, and the
 * last one also hands the grouping in with 224/0. The second test covers a grouping the server no
 * longer has.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;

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
 * A member (position 0): the counts (222/19), grading a grouping fetched with 222/1 and
 * listed with 223/5 (a score, the reason for a zero, a remark, a screenshot, 223/3 for each
 * article, the countdown) and handing the grouping in (224/0).
 */
@RunWith(RobolectricTestRunner.class)
public class GradingMemberTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void memberGradesAGroupingAndHandsItIn() throws Exception {
        // Totals 30 and remaining 12 must both show on the member's page.
        JSONObject stats = new JSONObject();
        stats.put("totalTask", 30);
        stats.put("remainTask", 12);
        JSONObject grouping = new JSONObject();
        grouping.put("id", 88);
        grouping.put("gradingUid", Grading.UID);
        JSONArray results = new JSONArray();
        // Two articles, so positions run from 1/2 to 2/2.
        results.add(Grading.result(1, 501));
        results.add(Grading.result(2, 502));
        // Passed the test, not a reviewer, and position 0, which makes the user a member.
        app = Grading.app(Grading.user(1, 0, 0));
        app.server.reply(222, 19, "0", stats);
        app.server.reply(222, 1, "0", grouping);
        app.server.reply(223, 5, "0", results);
        Grading.enter(app);
        app.until("the member's page", () -> app.fragment("BaijiaMarkMainFragment") != null);
        assertEquals("[\"7\"]", app.request(222, 19).getString("args"));
        app.until("the counts", () -> app.shows("30") && app.shows("12"));
        assertTrue(app.shows("Li Lei") && app.shows("组员") && app.shows("East group"));

        app.click(R.id.start_task);
        assertEquals("[\"7\"]", app.request(222, 1).getString("args"));
        assertEquals("[\"88\"]", app.request(223, 5).getString("args"));
        app.until("the first of two articles", () -> app.shows("当前位置1/2"));
        app.until("the countdown", () -> app.shows("39:5"));
        app.click(R.id.next);
        // The first 223/3 checked later carries the zero score, so this refused next sent no
        // grading.
        assertEquals("还未评分", app.lastToast());

        app.click(R.id.buhege);
        ((RadioButton) Grading.inPopup(R.id.guanggao)).setChecked(true);
        app.idle(600);
        app.click(R.id.remark);
        ((EditText) Grading.inPopup(R.id.content_info)).setText("  ");
        // A remark of spaces only is refused with a toast, so whitespace counts as empty.
        Grading.inPopup(R.id.ok_btn).performClick();
        assertEquals("输入不能为空", app.lastToast());
        ((EditText) Grading.inPopup(R.id.content_info)).setText("an advert in disguise");
        Grading.inPopup(R.id.ok_btn).performClick();
        app.click(R.id.jietu);
        app.until("the screenshot uploaded", () -> "上传成功".equals(app.lastToast()));
        // The screenshot ends up as exactly one file in the upload folder.
        assertEquals(1, app.uploadFolder.listFiles().length);

        JSONObject first = Grading.result(1, 501);
        first.put("score", 0);
        app.server.reply(223, 3, "0", first);
        app.click(R.id.next);
        // The grading is sent as one JSON string: score 0, the remark as gradingDesc, and a
        // non-null gradingImgId from the upload.
        JSONObject sent = JSON.parseObject(app.request(223, 3).getJSONArray("args").getString(0));
        assertEquals(0, sent.getIntValue("score"));
        assertEquals("an advert in disguise", sent.getString("gradingDesc"));
        assertNotNull(sent.getString("gradingImgId"));
        app.until("the second article", () -> app.shows("当前位置2/2"));

        app.server.reply(223, 3, "0", Grading.result(2, 502));
        app.server.reply(224, 0, "0", null);
        app.click(R.id.youxiu);
        // Next on the last article sends its grading and then the hand-in for grouping 88.
        app.click(R.id.next);
        assertEquals("[\"88\"]", app.request(224, 0).getString("args"));
        app.until("the grouping handed in", () -> "恭喜，本次任务已完成 ^_^ !".equals(app.lastToast()));
        // Handing in closes the detail fragment.
        app.until("back on the member's page", () -> app.fragment("BaijiaMarkDetailFragment") == null);
    }

    @Test
    public void aGroupingGoneFromTheServerIsDroppedAndFetchedAgain() throws Exception {
        JSONObject grouping = new JSONObject();
        grouping.put("id", 88);
        grouping.put("gradingUid", Grading.UID);
        app = Grading.app(Grading.user(1, 0, 0));
        app.server.reply(222, 1, "0", grouping);
        // 223/5 answers with error code -1, which the app treats as a grouping that is gone.
        app.server.reply(223, 5, "-1", 88);
        Grading.enter(app);
        app.until("the member's page", () -> app.fragment("BaijiaMarkMainFragment") != null);
        app.clickIn("BaijiaMarkMainFragment", R.id.start_task);
        app.request(223, 5);
        app.until("the notice", () -> "哎呀呀，请重新领取吧 !".equals(app.lastToast()));

        // the grouping kept on the phone is gone too, so the next start asks the server again
        app.clickIn("BaijiaMarkDetailFragment", R.id.campuscircle_info_back);
        app.clickIn("BaijiaMarkMainFragment", R.id.start_task);
        // A second 222/1 request shows that the kept grouping was dropped, so starting again goes
        // back to the server.
        app.request(222, 1, 2);
    }
}
