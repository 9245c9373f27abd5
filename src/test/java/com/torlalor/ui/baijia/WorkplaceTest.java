/*
 * Drives the jobs screen through the shared app driver. It queues canned server replies for the
 * job list, a job's delivery state and the apply call, then taps through the discovery tab, checks
 * the arguments each request carried, and watches the list, the city picker and the job's web page
 * react. The helper builds job rows in the shape the list reply holds. The single test queues each
 * reply before the tap that sends its request.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs and internships: the list (107/5) narrowed by a search and a city, a job's page
 * (108/7) and applying for it (108/0).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkplaceTest {
    /**
     * Created inside the test and closed after it.
     */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * A job row as the list reply holds it. The company's id is ten times the job's, so job 41
     * gets company 410, and the version equals the job id.
     */
    static JSONObject job(long id, String name, String area, String company) {
        JSONObject c = new JSONObject();
        c.put("id", id * 10);
        c.put("name", company);
        JSONObject j = new JSONObject();
        j.put("id", id);
        j.put("name", name);
        j.put("area", area);
        j.put("wage", "150/day");
        j.put("version", id);
        j.put("companyEntity", c);
        return j;
    }

    @Test
    public void searchACityOpenAJobAndApply() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        JSONArray jobs = new JSONArray();
        jobs.add(job(41, "Android intern", "北京", "Maple Tech"));
        jobs.add(job(42, "Data analyst", "上海", "River Co"));
        app.server.reply(107, 5, "0", jobs);
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_work);
        // The first list request goes out as soon as the work label is tapped, with the arguments
        // -1 and 0 as JSON strings.
        assertEquals("[\"-1\",\"0\"]", app.request(107, 5).getString("args"));
        app.until("the jobs", () -> app.rowTexts(R.id.workplace_shixi_list).contains("Android intern")
                && app.rowTexts(R.id.workplace_shixi_list).contains("Data analyst"));
        // While the server answers, the refresh button stays hidden.
        assertFalse("refresh only offline", app.view(R.id.workplace_refresh_btn).isShown());

        // Typing filters the rows already loaded: "Android" keeps job 41 and drops job 42.
        app.type(R.id.work_search_text, "Android");
        assertTrue(app.rowTexts(R.id.workplace_shixi_list).contains("Android intern"));
        assertFalse(app.rowTexts(R.id.workplace_shixi_list).contains("Data analyst"));
        // The search is cleared first, so the city alone decides which rows show.
        app.type(R.id.work_search_text, "");
        app.click(R.id.location);
        GridView cities = (GridView) app.view(R.id.cityGridView);
        // Six city cells are expected; the second one, at index 1, must set the area label to 上海,
        // which leaves only job 42.
        app.until("the cities", () -> cities.getChildCount() == 6);
        cities.getChildAt(1).findViewById(R.id.area).performClick();
        app.until("the city chosen", () -> "上海".equals(((TextView) app.view(R.id.work_place_area)).getText().toString()));
        assertFalse(app.rowTexts(R.id.workplace_shixi_list).contains("Android intern"));
        assertTrue(app.rowTexts(R.id.workplace_shixi_list).contains("Data analyst"));
        // Closes the city picker with its cancel button inside that fragment.
        app.clickIn("WorkAreaListFragment", R.id.quxiao);

        JSONObject delivery = new JSONObject();
        delivery.put("workPositionId", 42);
        delivery.put("applyed", false);
        app.server.reply(108, 7, "0", delivery);
        app.server.reply(108, 0, "0", null);
        // After the city filter, row 0 is job 42, so the delivery request asks for 42.
        app.clickRow(R.id.workplace_shixi_list, 0);
        assertEquals("[\"42\"]", app.request(108, 7).getString("args"));
        app.until("the job's page", () -> app.fragment("WorkDetailFragement") != null);
        // The job's page is a web view held as the first child of the detail fragment's container.
        WebView page = (WebView) ((ViewGroup) app.fragment("WorkDetailFragement").getView().findViewById(R.id.work_detail_webview_container)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("profession-details?jid=42"));
        assertTrue(app.shows("申请职位"));
        app.clickIn("WorkDetailFragement", R.id.apply_postion_btn);
        // Applying sends the signed-in user 7, then job 42.
        assertEquals("[\"7\",\"42\"]", app.request(108, 0).getString("args"));
        assertEquals("操作成功", app.lastToast());
        app.until("back on the list", () -> app.fragment("WorkDetailFragement") == null);

        app.server.reply(107, 5, "0", new JSONArray());
        // A pull to refresh sends the third list request, with 43 and 7; the empty reply brings
        // the code's nothing-newer message.
        app.pullToRefresh(R.id.workplace_refreshable_view);
        assertEquals("[\"43\",\"7\"]", app.request(107, 5, 3).getString("args"));
        app.until("nothing newer", () -> "已是最新了～".equals(app.lastToast()));
    }
}
