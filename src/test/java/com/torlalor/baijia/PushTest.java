/*
 * Checks how the running main screen handles pushes, using AppDriver to sign in and start the app.
 * The push helper delivers a PUSH_MSG intent to the activity already running and returns the
 * fragment found under the given tag. One test sends the types 1, 2, 3, 5 and 6 in turn and checks
 * each screen, its request or its loaded URL. The other test broadcasts bind results and reads
 * channelId on the controller's UserController.
 */
package com.torlalor.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.baijia.PushUrlFragment;
import com.torlalor.ui.campus.CampusDynamicDetailFragment;
import com.torlalor.ui.article.ArticleDetailFragment;
import com.torlalor.ui.friends.ChatDetailFragment2;
import com.torlalor.ui.friends.SystemNoticeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushes: an intent of each type opens its screen, and the push receiver hands the channel it was
 * bound to on to the user controller.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /** Opens the running main screen with a push of type and content, as its notification does. */
    private Fragment push(String type, String content, String tag) throws Exception {
        // The intent carries the action, type and content extras, and it targets the main
        // activity.
        Intent intent = new Intent(app.activity, com.torlalor.TorlalorActivity.class)
                .setAction("com.torlalor.PUSH_MSG").putExtra("type", type).putExtra("content", content);
        // The intent goes to the existing activity as onNewIntent, so no second main activity is
        // started.
        new Instrumentation().callActivityOnNewIntent(app.activity, intent);
        // Idling lets the fragment transaction triggered by the push run before the tag lookup.
        app.idle(300);
        Fragment opened = app.fragment(tag);
        assertTrue(tag + " shows", opened != null && opened.isVisible());
        return opened;
    }

    @Test
    public void eachPushOpensItsScreen() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();

        assertTrue(push("1", "{\"uid\":\"8\",\"uname\":\"Wang\"}", "ChatDetailFragment") instanceof ChatDetailFragment2);
        assertTrue(app.shows("Wang"));

        assertTrue(push("2", "{\"id\":5}", "CampusCircleInfoFragment") instanceof CampusDynamicDetailFragment);
        // The detail screen loads the post through request 110/7 and passes the pushed id, here 5,
        // as its first argument.
        assertEquals("5", app.request(110, 7).getJSONArray("args").getString(0));

        assertTrue(push("3", "{\"id\":9}", "ArticleDetailFragment") instanceof ArticleDetailFragment);
        assertEquals("9", app.request(220, 1).getJSONArray("args").getString(0));

        // For type 5 the content is the URL itself, not JSON.
        PushUrlFragment page = (PushUrlFragment) push("5", "http://news.example/a", "showPushUrlFragment");
        ViewGroup container = (ViewGroup) page.getView().findViewById(R.id.task_webview_container);
        // The WebView is taken as the container's last child.
        WebView web = (WebView) container.getChildAt(container.getChildCount() - 1);
        assertEquals("http://news.example/a", shadowOf(web).getLastLoadedUrl());

        assertTrue(push("6", "Exams move to June", "XiTongNoticeFragment") instanceof SystemNoticeFragment);
        assertTrue(app.shows("Exams move to June"));
    }

    @Test
    public void theReceiverPassesTheBoundChannelOn() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        UserController users = app.activity.getController().userController;
        // Each broadcast copies this base intent, so the extras of one send never change the
        // intent used by the next.
        Intent bind = new Intent("com.baidu.android.pushservice.action.RECEIVE").setPackage(app.activity.getPackageName())
                .putExtra("method", "bind").putExtra("channel_id", "3719");
        // An error_code of 0 marks a successful bind, whose channel_id is passed on.
        app.activity.sendBroadcast(new Intent(bind).putExtra("error_code", 0));
        app.idle(100);
        assertEquals("3719", users.channelId);
        // a failed bind leaves the channel as it was
        app.activity.sendBroadcast(new Intent(bind).putExtra("error_code", 1).putExtra("channel_id", "4000"));
        app.idle(100);
        // The channel is still 3719, not the 4000 carried by the failed bind.
        assertEquals("3719", users.channelId);
    }
}
