/*
 * Walks a member's page through one session: the score history and one score's grouping, the mark
 * history, both rankings and the rules. Each step follows the same order. The reply is queued on
 * app.server before the click that sends its request, then the sent arguments are checked, then
 * the test waits for the screen to show the reply. Each screen is closed with its back button
 * before the next one opens, so every click lands on the member's page again.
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
 * A member's records: score history (221/1) and a score's groupings (221/2), mark history
 * (222/15), the rankings of the communities (222/20) and of one's community (222/17), the rules.
 */
@RunWith(RobolectricTestRunner.class)
public class GradingRecordsTest {
    private AppDriver app;

    /**
     * Runs after each test so the driver is closed before the next test builds its own.
     */
    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Wraps a single row in an array, because each list reply here is a JSON array;
     * GradingReviewerTest uses it too.
     */
    static JSONArray one(JSONObject o) {
        JSONArray a = new JSONArray();
        a.add(o);
        return a;
    }

    @Test
    public void memberReadsTheRecordsAndRankings() throws Exception {
        app = Grading.open(Grading.user(1, 0, 0));
        app.until("the member's page", () -> app.fragment("BaijiaMarkMainFragment") != null);

        JSONObject score = new JSONObject();
        score.put("id", 61);
        score.put("remark", "Grouping 88 graded");
        score.put("score", 5);
        // The 221/2 reply is queued here as well, since a later row click asks for it without any
        // further setup.
        app.server.reply(221, 1, "0", one(score));
        JSONObject grouping = new JSONObject();
        grouping.put("id", 88);
        grouping.put("status", 2);
        grouping.put("receiveTaskTime", System.currentTimeMillis());
        app.server.reply(221, 2, "0", one(grouping));
        app.click(R.id.get_score_history);
        // The first argument is itself a JSON string, hence the second parse; limit is sent as the
        // string "10", not a number.
        JSONObject page = JSON.parseObject(app.request(221, 1).getJSONArray("args").getString(0));
        assertEquals(7, page.getIntValue("uid"));
        assertEquals(9, page.getIntValue("type"));
        assertEquals("10", page.getString("limit"));
        // The score 5 is expected to be shown as "+5>".
        app.until("the score", () -> app.shows("Grouping 88 graded") && app.shows("+5>"));
        // An empty page answers the scroll, so the list shows its no-more toast instead of new
        // rows.
        app.server.reply(221, 1, "0", new JSONArray());
        app.scrollToEnd(R.id.baijia_score_list);
        // startId is the id of the last row shown, 61, so the next page continues after that row.
        assertEquals("61", JSON.parseObject(app.request(221, 1, 2).getJSONArray("args").getString(0)).getString("startId"));
        app.until("nothing more", () -> "没有更多！".equals(app.lastToast()));
        app.clickRow(R.id.baijia_score_list, 0);
        assertEquals("61", JSON.parseObject(app.request(221, 2).getJSONArray("args").getString(0)).getString("scoreId"));
        // Status 2 on the grouping is expected to show as 合格.
        app.until("the score's grouping", () -> app.shows("88") && app.shows("合格"));
        app.clickIn("BaijiaScoreDetailFragment", R.id.campuscircle_info_back);
        app.clickIn("BaijiaGetScoreHistoryFragment", R.id.campuscircle_info_back);
        assertEquals(null, app.fragment("BaijiaGetScoreHistoryFragment"));

        // The same grouping object is reused with status 1, which the mark history is expected to
        // show as 待审批.
        grouping.put("status", 1);
        app.server.reply(222, 15, "0", one(grouping));
        app.click(R.id.mark_history);
        assertEquals(7, JSON.parseObject(app.request(222, 15).getJSONArray("args").getString(0)).getIntValue("uid"));
        app.until("the grouping waiting", () -> app.shows("待审批"));
        app.clickIn("BaijiaMarkHistoryFragment", R.id.btn_back);

        JSONObject community = new JSONObject();
        community.put("name", "West group");
        community.put("synchronousdataNumber", 140);
        app.server.reply(222, 20, "0", one(community));
        app.click(R.id.community_top_bg);
        app.until("the communities", () -> app.shows("West group") && app.shows("140"));
        app.clickIn("BaijiaCommunityRankingFragment", R.id.baijia_btn_back);

        JSONObject member = new JSONObject();
        member.put("realName", "Han Mei");
        member.put("studentNumber", "2015001");
        member.put("totalFinish", 44);
        app.server.reply(222, 17, "0", one(member));
        app.click(R.id.result_top);
        // This ranking sends one string argument, "31", rather than the uid the other requests
        // carry.
        assertEquals("[\"31\"]", app.request(222, 17).getString("args"));
        app.until("the community's members", () -> app.shows("Han Mei") && app.shows("2015001") && app.shows("44"));
        app.clickIn("BaijiaFinishRankingFragment", R.id.baijia_btn_back);
        assertEquals(null, app.fragment("BaijiaFinishRankingFragment"));

        app.click(R.id.open_rule);
        assertTrue(app.fragment("BaijiaRuleFragment").isVisible());
    }
}
