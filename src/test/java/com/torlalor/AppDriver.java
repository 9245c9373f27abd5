package com.torlalor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import com.torlalor.db.DbConfig;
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
        // Rows a test stores before the start land in a database of the app's own version, as an
        // earlier run of the app would have left it.
        DbConfig.getDaoConfig("campus", null, AppConfig.VERSION_CODE);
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
        // the main looper's clock and the real clock both move on by at least millis
        for (long passed = 0; passed < millis || System.currentTimeMillis() < end; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Runs the main looper until condition holds, failing after fifteen seconds (a slow machine). */
    public void until(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                fail("waited for " + what + "; the screen shows: " + screenTexts() + "\nlast toast: " + lastToast());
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

    /** The count-th request (1 = the first) to service/api that the backend received, waiting for it. */
    public JSONObject request(int service, int api, int count) throws Exception {
        final List<JSONObject> found = new ArrayList<JSONObject>();
        until(count + " requests " + service + "/" + api, () -> {
            found.clear();
            for (String line : server.requests()) {
                JSONObject r = com.alibaba.fastjson.JSON.parseObject(line);
                if (r.getIntValue("service_id") == service && r.getIntValue("api_id") == api) {
                    found.add(r);
                }
            }
            return found.size() >= count;
        });
        return found.get(count - 1);
    }

    public View view(int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        return v;
    }

    /** The view with id on the page on top, where pages stacked under it hold the same id. */
    public View topView(int id) {
        View found = topView(activity.getWindow().getDecorView(), id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), found);
        return found;
    }

    private static View topView(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View inner = topView(((ViewGroup) v).getChildAt(i), id);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return v.getId() == id ? v : null;
    }

    /** xUtils drops a click that comes within 300 ms of the one before, so each click waits. */
    public void click(int id) throws Exception {
        view(id).performClick();
        idle(350);
    }

    /** Clicks the view with id on the page of the fragment tagged tag (pages beneath may share ids). */
    public void clickIn(String tag, int id) throws Exception {
        Fragment page = fragment(tag);
        assertNotNull("page " + tag, page);
        View v = page.getView().findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id) + " on " + tag, v);
        v.performClick();
        idle(350);
    }

    /** Clicks the view with id on the page on top, where pages under it hold the same id. */
    public void clickTop(int id) throws Exception {
        topView(id).performClick();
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

    /** Types text into the field with id as a keyboard would, in place of what it holds. */
    public void type(int id, String text) throws Exception {
        TextView field = (TextView) view(id);
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(new android.view.inputmethod.EditorInfo());
        assertTrue("a field to type in: " + activity.getResources().getResourceEntryName(id), field.isEnabled() && keyboard != null);
        keyboard.setSelection(0, field.length());
        keyboard.commitText(text, 1);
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
        return rowTexts((AdapterView<?>) view(id));
    }

    /** rowTexts of the list or grid with id on the page on top, where pages under it hold the same id. */
    public String topRowTexts(int id) {
        return rowTexts((AdapterView<?>) topView(id));
    }

    /** The texts of every row of list, one per line. */
    public static String rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collect(list.getAdapter().getView(i, null, list), texts);
        }
        return String.join("\n", texts);
    }

    /** Pulls the SwipeRefreshLayout with id down until it refreshes, as a finger would. */
    public void pullToRefresh(int id) throws Exception {
        android.support.v4.widget.SwipeRefreshLayout pull = (android.support.v4.widget.SwipeRefreshLayout) view(id);
        pull.setRefreshing(true);
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(pull)).onRefresh();
        idle(100);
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

    /** Presses the device's back key. */
    public void back() throws Exception {
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle(350);
    }

    /** Taps the middle of view with a finger, down then up, through the window. */
    public void tap(View v) throws Exception {
        int[] xy = new int[2];
        v.getLocationInWindow(xy);
        float x = xy[0] + v.getWidth() / 2f;
        float y = xy[1] + v.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(350);
    }

    /** Scrolls the visible view that shows text into sight and taps it with a finger. */
    public void tapText(String text) throws Exception {
        View v = find(activity, text);
        assertNotNull("a visible \"" + text + "\" in " + screenTexts(), v);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(50);
        tap(v);
    }

    /** Long-presses the visible view that shows text. */
    public void longClickText(String text) throws Exception {
        View v = find(activity, text);
        assertNotNull("a visible \"" + text + "\" in " + screenTexts(), v);
        v.performLongClick();
        idle(350);
    }

    /** Clicks the first row that shows text of the list or grid with id on the page on top. */
    public void clickRowWith(int id, String text) throws Exception {
        AdapterView<?> list = (AdapterView<?>) topView(id);
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            List<String> texts = new ArrayList<String>();
            collect(list.getAdapter().getView(i, null, list), texts);
            if (texts.contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                idle(100);
                return;
            }
            all.addAll(texts);
        }
        fail("no row shows \"" + text + "\" in " + all);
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
