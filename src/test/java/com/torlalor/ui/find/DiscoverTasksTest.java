/*
 * Checks the discover tab's two ways into a task page. Banner pages come from 117/2, and clicking
 * the first opens TaskInfoFragment with a WebView whose URL ends in the task id. The list tab asks
 * 117/0 with "-1", "10" and shows the two tasks. Clicking a row asks 117/1 for that id; its
 * reply's name replaces the row text, and the page's URL carries the id. task() builds each task
 * body in every reply.
 */
package com.torlalor.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.baijia.TaskInfoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab: the banner (117/2) and the task list (117/0, 117/1), a task's page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTasksTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Builds one task JSON with a fixed state of "2", an empty resourceUrl and a description made
     * from the name. The 117/1 reply below reuses id 11 with a new name and version 13.
     */
    static JSONObject task(int id, String name, int type, long version) {
        JSONObject t = new JSONObject();
        t.put("id", id);
        t.put("name", name);
        t.put("description", "about " + name);
        t.put("resourceUrl", "");
        t.put("state", "2");
        t.put("type", type);
        t.put("version", version);
        return t;
    }

    @Test
    public void bannerAndTaskListOpenATasksPage() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        JSONArray banner = new JSONArray();
        banner.add(task(3, "Spring run", 1, 3));
        banner.add(task(4, "Book swap", 2, 4));
        // Queued before start() but only asked for after the tab is opened.
        app.server.reply(117, 2, "0", banner);
        app.start();
        app.click(R.id.main_menu_faxian);
        app.request(117, 2);
        ViewPager pager = (ViewPager) app.view(R.id.image_viewpager);
        app.until("two banner pages", () -> pager.getAdapter().getCount() == 2);
        // The indicator row holds one child per banner page, 2 here.
        assertEquals(2, ((LinearLayout) app.view(R.id.index_parent)).getChildCount());
        pager.getChildAt(0).performClick();
        app.idle(300);
        TaskInfoFragment page = (TaskInfoFragment) app.fragment("TaskInfoFragment");
        // The WebView is the first child of the container, so its last loaded URL can be read
        // through the shadow.
        WebView web = (WebView) ((ViewGroup) page.getView().findViewById(R.id.task_webview_container)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/activity?id=3"));
        app.clickIn("TaskInfoFragment", R.id.title_back);
        assertTrue(app.fragment("TaskInfoFragment") == null);

        JSONArray list = new JSONArray();
        list.add(task(12, "Clean the lake", 1, 12));
        list.add(task(11, "Night library", 3, 11));
        app.server.reply(117, 0, "0", list);
        app.server.reply(117, 1, "0", task(11, "Night library, open late", 3, 13));
        app.click(R.id.label_huodong);
        assertEquals("[\"-1\",\"10\"]", app.request(117, 0).getString("args"));
        app.until("the tasks listed", () -> app.rowTexts(R.id.banzan_list).contains("Night library"));
        assertTrue(app.shows("Clean the lake"));
        // With the server answering, the retry button stays hidden.
        assertFalse("retry only offline", app.view(R.id.retry_button).isShown());
        app.scrollToEnd(R.id.banzan_list);
        app.until("the no-more notice", () -> "没有更多数据了".equals(app.lastToast()));
        // Row 1 is Night library, the second item, so 117/1 is asked with "11".
        app.clickRow(R.id.banzan_list, 1);
        assertEquals("[\"11\"]", app.request(117, 1).getString("args"));
        // The list row now takes its name from the 117/1 reply, not from the 117/0 list.
        app.until("the row updated", () -> app.rowTexts(R.id.banzan_list).contains("Night library, open late"));
        WebView web2 = (WebView) ((ViewGroup) app.fragment("TaskInfoFragment").getView().findViewById(R.id.task_webview_container)).getChildAt(0);
        assertTrue(shadowOf(web2).getLastLoadedUrl().endsWith("/activity?id=11"));
    }
}
