package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The delivery history - the records of the reply (108/1) kept and shown a page at a time,
 * the next page at the list's end, the code's message when there is no more, and on opening again
 * only the changes since the reply's time are asked.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliverHistoryTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    private static String records(int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("{\"workPositionId\":").append(i).append(",\"lastModify\":").append(i)
                    .append(",\"companyName\":\"Company ").append(i).append("\",\"workPositionName\":\"Job ").append(i)
                    .append("\",\"area\":\"Beijing\",\"applyed\":true,\"resumeRead\":").append(i == 12).append("}");
        }
        return json.append("]").toString();
    }

    private long count(int service, int api) {
        return app.server.requests().stream().filter(r -> r.contains("\"service_id\":" + service + ",\"api_id\":" + api + ",")).count();
    }

    @Test
    public void historyShowsPagesAndAsksOnlyForChanges() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(108, 1, "0", records(12));
        app.start();
        app.click(R.id.main_menu_me);
        app.tapText("投递记录");
        JSONArray args = app.request(108, 1).getJSONArray("args");
        assertEquals("-1", args.getString(0));
        long timestamp = app.request(108, 1).getLongValue("timestamp");
        ListView list = (ListView) app.view(R.id.deliver_history_list);
        app.until("the first page", () -> list.getAdapter().getCount() == 10);
        assertTrue(app.rowTexts(R.id.deliver_history_list).contains("[Beijing] Company 1"));
        assertTrue(app.rowTexts(R.id.deliver_history_list).contains("工资面议"));

        // the list's end brings the rest, each record once; after that the code says no more
        app.scrollToEnd(R.id.deliver_history_list);
        app.until("the second page", () -> list.getAdapter().getCount() == 12);
        String rows = app.rowTexts(R.id.deliver_history_list);
        assertTrue(rows.contains("Job 12"));
        assertEquals(rows.indexOf("Job 10"), rows.lastIndexOf("Job 10"));
        app.scrollToEnd(R.id.deliver_history_list);
        app.until("the code's message", () -> "没有更多信息了！".equals(app.lastToast()));

        // opened again, the kept first page shows and only the changes since the reply are asked
        app.server.reply(108, 1, "1", null);
        app.click(R.id.fragment_title_goback);
        app.tapText("投递记录");
        app.until("the second request", () -> count(108, 1) == 2);
        app.idle(300);
        assertEquals(10, ((ListView) app.view(R.id.deliver_history_list)).getAdapter().getCount());
        String second = app.server.requests().stream().filter(r -> r.contains("\"service_id\":108,\"api_id\":1,")).skip(1).findFirst().get();
        assertEquals(timestamp + "", com.alibaba.fastjson.JSON.parseObject(second).getJSONArray("args").getString(0));
    }
}
