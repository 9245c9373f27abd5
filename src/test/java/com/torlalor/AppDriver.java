package com.torlalor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torlalor.standin.BackendServer;
import com.torlalor.standin.UploadServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Drives the app as a person would, from TorlalorStartActivity, against the backend stand-in on
 * loopback: starts it, clicks and types on its screen, and reads what the screen shows.
 */
public class AppDriver {
    public final BackendServer server;
    public final UploadServer uploads;
    /** Where the upload stand-in stores what it receives. */
    public final File uploadFolder;
    public TorlalorActivity activity;

    public AppDriver() throws Exception {
        this(null);
    }

    /** Answers from replyFile, when there is one, besides what a test adds. */
    public AppDriver(File replyFile) throws Exception {
        server = new BackendServer(0, replyFile);
        System.setProperty("server.host", "127.0.0.1");
        System.setProperty("server.port", "" + server.getPort());
        uploadFolder = Files.createTempDirectory("uploads").toFile();
        uploads = new UploadServer(0, uploadFolder);
        System.setProperty("upload.host", "127.0.0.1");
        System.setProperty("upload.port", "" + uploads.getPort());
    }

    /** Signs the account in through the sign-in stand-in. */
    public AppDriver signedIn(long uid, String name) {
        System.setProperty("sapi.account", uid + "," + name);
        return this;
    }

    /** Starts the app at TorlalorStartActivity, passes the guide or the splash, shows the main screen. */
    public TorlalorActivity start() throws Exception {
        TorlalorStartActivity start = Robolectric.buildActivity(TorlalorStartActivity.class).setup().get();
        ViewPager guide = (ViewPager) start.findViewById(R.id.welcom_view_page);
        if (guide != null) {
            guide.setCurrentItem(2);
            idle(100);
            start.findViewById(R.id.begin).performClick();
        }
        idle(600);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the start screen opens the main screen", next);
        activity = Robolectric.buildActivity(TorlalorActivity.class, next).setup().get();
        idle(200);
        return activity;
    }

    /** Runs the main looper for about millis, letting the network threads work meanwhile. */
    public void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until condition holds, failing after five seconds. */
    public void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what + "; the screen shows: " + screenTexts());
            }
            idle(20);
        }
    }

    /** The first request to service/api that the backend received, waiting for it. */
    public JSONObject request(int service, int api) throws Exception {
        final JSONObject[] found = new JSONObject[1];
        until("request " + service + "/" + api, () -> (found[0] = server.awaitRequest(service, api, 1)) != null);
        return found[0];
    }

    public View view(int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** xUtils drops a click that comes within 300 ms of the one before, so each click waits. */
    public void click(int id) throws Exception {
        view(id).performClick();
        idle(350);
    }

    /** Clicks the visible view that shows text. */
    public void clickText(String text) throws Exception {
        View v = find(activity, text);
        assertNotNull("a visible \"" + text + "\" in " + screenTexts(), v);
        v.performClick();
        idle(350);
    }

    /** Clicks row position of the list or grid with id. */
    public void clickRow(int id, int position) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view(id);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle(100);
    }

    public void type(int id, String text) throws Exception {
        ((TextView) view(id)).setText(text);
        idle(50);
    }

    public boolean shows(String text) {
        return screenTexts().contains(text);
    }

    /** The text of the latest toast, or the texts of its own view, one per line. */
    public String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<String>();
        collect(toast.getView(), texts);
        return String.join("\n", texts);
    }

    public Fragment fragment(String tag) {
        return activity.getFragmentManager().findFragmentByTag(tag);
    }

    /** Every text the window shows, one per line. */
    public String screenTexts() {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return String.join("\n", texts);
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** The deepest visible view that shows text, the last one in drawing order. */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        View found = null;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View inner = find(((ViewGroup) v).getChildAt(i), text);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        if (found == null && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found = v;
        }
        return found;
    }

    /** The texts of every row of the list or grid with id, also the rows scrolled out of sight. */
    public String rowTexts(int id) {
        AdapterView<?> list = (AdapterView<?>) view(id);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return String.join("\n", texts);
    }

    /** Scrolls the list with id to its last row and lets it come to rest, as a fling would. */
    public void scrollToEnd(int id) throws Exception {
        android.widget.AbsListView list = (android.widget.AbsListView) view(id);
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight());
            idle(20);
        }
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list,
                android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle(100);
    }

    /** Long-presses the visible view that shows text. */
    public void longClickText(String text) throws Exception {
        View v = find(activity, text);
        assertNotNull("a visible \"" + text + "\" in " + screenTexts(), v);
        v.performLongClick();
        idle(350);
    }

    /** Clicks the first row of the list or grid with id that shows text. */
    public void clickRowWith(int id, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) view(id);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.contains(text)) {
                clickRow(id, i);
                return;
            }
        }
        fail("no row shows \"" + text + "\" in " + rowTexts(id));
    }

    /** The window on top: the latest dialog or popup still showing, else the screen. */
    public View topWindow() {
        List<View> windows = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(activity.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isAttachedToWindow() && windows.get(i).getVisibility() == View.VISIBLE) {
                return windows.get(i);
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** Every text the window on top shows, one per line. */
    public String topTexts() {
        List<String> texts = new ArrayList<String>();
        collect(topWindow(), texts);
        return String.join("\n", texts);
    }

    /** Clicks what shows text in the window on top, a row of a list as a row. */
    public void clickOnTop(String text) throws Exception {
        View v = find(topWindow(), text);
        assertNotNull("a visible \"" + text + "\" in " + topTexts(), v);
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        idle(350);
    }

    /** Stops the backend and clears the settings the app read. */
    public void close() throws Exception {
        if (activity != null) {
            activity.finish();
        }
        server.close();
        uploads.close();
        for (String key : new String[]{"server.host", "server.port", "upload.host", "upload.port", "sapi.account"}) {
            System.clearProperty(key);
        }
    }
}
