/*
 * Checks the client-update flow by driving the app through AppDriver, with the offered update
 * supplied through the clientupdate.version and clientupdate.changelog system properties. The
 * first test runs Settings' check with nothing offered, then sets a version and runs the check
 * again. The second test sets both properties before start and reads the dialog shown at start.
 * Teardown closes the app and clears both properties.
 */
package com.torlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Client update: Settings' check finds no update and keeps the current version; an update that
 * the update service gives shows its version in Settings, and its change log in the dialog at start.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientUpdateTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        // System properties are JVM-wide, so clearing them keeps an offered update from reaching
        // the next test in the same JVM.
        System.clearProperty("clientupdate.version");
        System.clearProperty("clientupdate.changelog");
    }

    @Test
    public void settingsChecksForAnUpdate() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        // With no clientupdate property set, start records no dialog at all.
        assertNull("no update dialog at start", ShadowDialog.getLatestDialog());
        app.click(R.id.main_menu_me);
        app.tapText("设置");
        app.tapText("检查更新");
        app.until("no update", () -> app.shows("检查更新"));
        assertTrue(app.shows("当前版本(2.0.3)"));
        assertFalse(app.view(R.id.newversionimg).isShown());

        // The app is not restarted, so the check that follows sees this version only because the
        // property is read after start.
        System.setProperty("clientupdate.version", "2.0");
        app.tapText("检查更新");
        app.until("the new version", () -> app.shows("下载更新") && app.shows("2.0"));
        assertTrue(app.view(R.id.newversionimg).isShown());
    }

    @Test
    public void anUpdateShowsItsChangeLogAtStart() throws Exception {
        // Both properties are set before start so that the dialog appears during start-up.
        System.setProperty("clientupdate.version", "2.0");
        System.setProperty("clientupdate.changelog", "Faster campus feed");
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        app.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("2.0", ((TextView) dialog.findViewById(R.id.version_num)).getText().toString());
        assertEquals("Faster campus feed", ((TextView) dialog.findViewById(R.id.content_info)).getText().toString());
        // The colour is compared with the resolved text_black resource, so a change to that colour
        // does not break the test.
        assertEquals("dark text on the light dialog", app.activity.getColor(R.color.text_black),
                ((TextView) dialog.findViewById(R.id.content_info)).getCurrentTextColor());
    }
}
