package com.torlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlalor.standin.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The connection to the server: made at start, made again after an error "999", and shown by
 * the offline bar of the campus and messages tabs while the server is away, the tasks page's retry
 * once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private static final String OFFLINE = "网络连接不可用";
    private AppDriver app;
    private BackendServer back;

    @After
    public void stop() throws Exception {
        app.close();
        if (back != null) {
            back.close();
        }
    }

    private long logins(BackendServer server) {
        return server.requests().stream().filter(line -> line.contains("\"service_id\":101,\"api_id\":1,")).count();
    }

    @Test
    public void theAppReconnectsAndTheOfflineBarShowsWhileTheServerIsAway() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        app.request(101, 1);
        // a connection-level error: the app tells the user and connects again, signing in anew
        app.server.push("{\"service_id\":101,\"api_id\":1,\"error_no\":\"999\"}");
        app.until("a second login after the error", () -> logins(app.server) == 2);
        assertEquals("哎呀呀，你掉线了哦", app.lastToast());
        app.until("connected", () -> !app.shows(OFFLINE));

        int port = app.server.getPort();
        app.server.close();
        app.until("the campus tab shows the offline bar", () -> app.shows(OFFLINE));
        app.click(R.id.main_menu_xiaoxi);
        assertTrue("the messages tab shows the offline bar", app.shows(OFFLINE));

        // the tasks page opened offline keeps its bar, whose retry reloads the live rooms (118/4)
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_huodong);
        back = new BackendServer(port, null);
        app.until("signed in again", () -> back.awaitRequest(101, 1, 1) != null);
        app.tapText("重试");
        app.until("the reload", () -> back.awaitRequest(118, 4, 1) != null);
        app.idle(500);
        app.back();
        app.until("the bar hides once the server is back", () -> !app.shows(OFFLINE));
        app.click(R.id.main_menu_xiaoyouquan);
        assertFalse(app.shows(OFFLINE));
    }
}
