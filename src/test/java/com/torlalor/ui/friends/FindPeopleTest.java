/*
 * Exercises the add menu on the messages tab. Each server answer is queued with server.reply
 * before the action that sends its request, and app.request then returns what the app sent, so its
 * args can be checked. The search test walks through an empty result, a hit, the card, following
 * and unfollowing. The scan test builds CaptureActivity itself with a SCAN_RESULT extra and feeds
 * its result back to the main activity.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.client.android.CaptureActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.profile.PersonCardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Finding people from the messages tab's add menu: the search, following and unfollowing from the
 * card it opens, and a scanned code that opens a card to block its user.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPeopleTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * The menu opens as a popup, so the item is clicked by its text in the topmost window.
     */
    private void openAddMenu(String item) throws Exception {
        app.click(R.id.add_btn);
        app.clickOnTop(item);
    }

    @Test
    public void searchFollowAndUnfollow() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        openAddMenu(app.activity.getString(R.string.menu_item1));

        // An empty array as the result makes the page show the R.string.meiyouhaoyou text.
        app.server.reply(101, 4, "0", "[]");
        app.type(R.id.real_search_words, "nobody");
        // The typed words go out as the first arg of 101/4.
        assertEquals("nobody", app.request(101, 4).getJSONArray("args").getString(0));
        app.until("the code's message", () -> app.shows(app.activity.getString(R.string.meiyouhaoyou)));

        app.server.reply(101, 4, "0", "[{\"uid\":42,\"nickName\":\"Wang\"}]");
        app.type(R.id.real_search_words, "Wa");
        app.until("the user found", () -> app.rowTexts(R.id.search_result_List).contains("Wang"));

        // relationType 0 in the profile makes the card show the follow button.
        app.server.reply(101, 9, "0", "{\"uid\":42,\"nickName\":\"Wang\",\"sex\":\"0\",\"authState\":0,\"relationType\":0}");
        app.clickRowWith(R.id.search_result_List, "Wang");
        app.until("the card", () -> app.view(R.id.show_add_friends_btn_p).isShown());

        // Follow sends the signed-in uid and then the target, ["7","42"]. The answer's
        // relationType 3 swaps the follow button for the unfollow one.
        app.server.reply(227, 0, "0", "{\"relationType\":3,\"toUser\":{\"uid\":42,\"nickName\":\"Wang\"}}");
        app.click(R.id.show_add_friends_btn_p);
        assertEquals("[\"7\",\"42\"]", app.request(227, 0).getJSONArray("args").toJSONString());
        app.until("the code's message", () -> app.activity.getString(R.string.guazhuchenggong).equals(app.lastToast()));
        assertTrue(app.view(R.id.move_watch_btn_p).isShown());
        assertEquals(View.GONE, app.view(R.id.show_add_friends_btn_p).getVisibility());

        // Unfollow on 227/1 sends the same pair of args and brings the follow button back.
        app.server.reply(227, 1, "0", "42");
        app.click(R.id.move_watch_btn_p);
        assertEquals("[\"7\",\"42\"]", app.request(227, 1).getJSONArray("args").toJSONString());
        app.until("the code's message", () -> app.activity.getString(R.string.caozuochenggong).equals(app.lastToast()));
        assertTrue(app.view(R.id.show_add_friends_btn_p).isShown());
    }

    @Test
    public void aScannedCardOpensAndItsUserIsBlocked() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        openAddMenu(app.activity.getString(R.string.menu_item2));
        // The scan item starts an activity for a result, and this same intent is later used to
        // deliver that result.
        Intent scan = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        // the camera sees another user's code
        app.server.reply(101, 9, "0", "{\"uid\":43,\"nickName\":\"Zhao\",\"sex\":\"1\",\"authState\":0,\"relationType\":3}");
        // SCAN_RESULT holds a link that ends in uid=43, and the app takes 43 from it, as the 101/9
        // args show.
        ActivityController<CaptureActivity> camera = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(scan).putExtra("SCAN_RESULT", "http://friends.example/add_friend?uid=43")).setup();
        // The result is delivered with CaptureActivity's own result code and intent, as the main
        // activity would receive them.
        shadowOf(app.activity).receiveResult(scan, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(camera.get()).getResultCode());
        assertEquals("43", app.request(101, 9).getJSONArray("args").getString(0));
        app.until("the card", () -> app.shows("Zhao"));
        assertEquals("43", ((PersonCardFragment) app.fragment("PersonCardFragment")).uid);

        // Blocking on 227/2 sends ["8","43"]. Afterwards the follow button shows and unfollow is
        // gone, although the profile had said relationType 3.
        app.server.reply(227, 2, "0", "43");
        app.click(R.id.person_more_img);
        app.clickOnTop(app.activity.getString(R.string.lahei));
        assertEquals("[\"8\",\"43\"]", app.request(227, 2).getJSONArray("args").toJSONString());
        app.until("the card's buttons", () -> app.view(R.id.show_add_friends_btn_p).isShown());
        assertEquals(View.GONE, app.view(R.id.move_watch_btn_p).getVisibility());
    }
}
