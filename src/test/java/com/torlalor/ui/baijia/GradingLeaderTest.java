/*
 * Tests a group leader's flows in the grading programme. Each test opens the programme as a
 * passed, non-reviewing, position-1 user and queues replies in the order the flow asks for them.
 * It then walks the leader's fragments by clicking inside each named one. Each test ends by
 * requiring a further fetch of its grouping list after the submit.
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
import org.robolectric.shadows.ShadowToast;

/**
 * A group leader (position 1): the groupings to check (222/11), the counts of a grouping
 * (222/7), its articles of one score, submitting it (222/14); rescoring a grouping sent back (223/4)
 * and passing it (222/5); redoing the groupings the review rejected (222/12, 222/6).
 */
@RunWith(RobolectricTestRunner.class)
public class GradingLeaderTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * receiveTaskTime is the current time, so the grouping looks freshly received.
     * gradingCommunityId 31 matches the community in the user's entity.
     */
    static JSONObject grouping(long id, String member, int status) {
        JSONObject g = new JSONObject();
        g.put("id", id);
        g.put("gradingName", member);
        g.put("status", status);
        g.put("receiveTaskTime", System.currentTimeMillis());
        g.put("requiresTime", 40);
        g.put("gradingCommunityId", 31);
        return g;
    }

    /**
     * One result per score, with ids derived from the grouping. For example, grouping 88 with
     * scores 0 and 3 gives result ids 880 and 881 with baijiaIds 8800 and 8801.
     */
    static JSONArray results(long groupId, int... scores) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < scores.length; i++) {
            JSONObject r = Grading.result(groupId * 10 + i, groupId * 100 + i);
            r.put("groupId", groupId);
            r.put("score", scores[i]);
            a.add(r);
        }
        return a;
    }

    @Test
    public void leaderChecksSubmitsAndRescores() throws Exception {
        JSONArray groupings = new JSONArray();
        groupings.add(grouping(88, "Wang Fang", 1));
        groupings.add(grouping(89, "Zhao Lei", 3));
        // Status 1 passed the test, userStatus 0 does not review, and position 1 leads.
        app = Grading.app(Grading.user(1, 0, 1));
        app.server.reply(222, 11, "0", groupings);
        Grading.enter(app);
        app.until("the leader's page", () -> app.fragment("BaijiaMarkMainForHeadmanFragment") != null);
        assertTrue(app.shows("组长"));

        app.click(R.id.check_paper);
        // The list request carries the community id 31 from the user's entity.
        assertEquals("[\"31\"]", app.request(222, 11).getString("args"));
        app.until("the groupings", () -> app.shows("Wang Fang") && app.shows("Zhao Lei"));
        app.server.reply(222, 7, "0", results(88, 0, 3));
        app.clickRow(R.id.submit_manager_list, 0);
        // The counts request sends the user's uid 7, then the grouping id 88.
        assertEquals("[\"7\",\"88\"]", app.request(222, 7).getString("args"));
        app.until("the counts", () -> app.shows("本次包含文章2篇"));
        app.click(R.id.count_2_container);
        // Score 2 has no articles in results(88, 0, 3), so its container only shows a toast.
        assertEquals("没有文章", app.lastToast());
        app.click(R.id.count_0_container);
        // Exactly one of the two articles has score 0, so the detail shows position 1 of 1.
        app.until("the one article of score 0", () -> app.shows("当前位置1/1"));
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.campuscircle_info_back);

        app.server.reply(222, 14, "0", 88);
        // clickIn targets the view inside the named fragment.
        app.clickIn("BaijiaSubmitAuditFragment", R.id.submit);
        assertEquals("[\"7\",\"88\"]", app.request(222, 14).getString("args"));
        app.until("submitted", () -> "已提交".equals(app.lastToast()));
        // A second 222/11 request is required, so submitting leads back to a refreshed grouping
        // list.
        app.request(222, 11, 2);
        app.until("back on the groupings", () -> app.fragment("BaijiaSubmitAuditFragment") == null);

        app.server.reply(222, 7, "0", results(89, 2));
        app.server.reply(223, 4, "0", null);
        // Both replies are queued before the row tap, so the rescore (223/4) and the pass (222/5)
        // each find an answer.
        app.server.reply(222, 5, "0", 89);
        app.clickRow(R.id.submit_manager_list, 1);
        // The third argument selects the second 222/7 request, the one for grouping 89.
        assertEquals("[\"7\",\"89\"]", app.request(222, 7, 2).getString("args"));
        app.until("the article sent back", () -> app.shows("当前位置1/1"));
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.dizhi);
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.next);
        // After the dizhi choice, the rescore is sent as a JSON string carrying leaderScore 1 and
        // the leader's uid 7.
        JSONObject rescored = JSON.parseObject(app.request(223, 4).getJSONArray("args").getString(0));
        assertEquals(1, rescored.getIntValue("leaderScore"));
        assertEquals(7, rescored.getIntValue("leaderUid"));
        assertEquals("[\"7\",\"89\"]", app.request(222, 5).getString("args"));
        // Checks both toasts by history, since the second would replace the first as the last
        // toast.
        app.until("the new score and the pass", () -> ShadowToast.showedToast("修改成功！") && ShadowToast.showedToast("提交成功!"));
        app.request(222, 11, 3);
    }

    @Test
    public void leaderRedoesARejectedGrouping() throws Exception {
        JSONArray rejected = new JSONArray();
        rejected.add(grouping(90, "Sun Li", 3));
        app = Grading.app(Grading.user(1, 0, 1));
        app.server.reply(222, 12, "0", rejected);
        Grading.enter(app);
        app.until("the leader's page", () -> app.fragment("BaijiaMarkMainForHeadmanFragment") != null);
        app.click(R.id.release);
        // The rejected list is asked for the leader's community id 31.
        assertEquals("[\"31\"]", app.request(222, 12).getString("args"));
        app.until("the rejected grouping", () -> app.shows("Sun Li"));

        app.server.reply(222, 7, "0", results(90, 3, 1));
        app.server.reply(222, 6, "0", 90);
        app.clickRow(R.id.auditing_no_pass_list, 0);
        assertEquals("[\"7\",\"90\"]", app.request(222, 7).getString("args"));
        app.until("the first of two", () -> app.shows("当前位置1/2"));
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.jietu);
        // The upload on the first article must finish before moving on to the second.
        app.until("the screenshot uploaded", () -> ShadowToast.showedToast("上传成功"));
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.next);
        app.until("the second of two", () -> app.shows("当前位置2/2"));
        app.clickIn("BaijiaHeadmanCheckDetailFragment", R.id.next);
        // Next on the last article hands the redone grouping back with 222/6, carrying uid 7 and
        // grouping 90.
        assertEquals("[\"7\",\"90\"]", app.request(222, 6).getString("args"));
        app.until("handed back", () -> "提交成功!".equals(app.lastToast()));
        app.request(222, 12, 2);
    }
}
