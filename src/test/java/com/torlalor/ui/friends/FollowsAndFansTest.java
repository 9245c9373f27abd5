/*
 * Loads the follows page from 227/4 and the fans page from 227/3, both queued before start. It
 * reads each list by rendering every adapter row through rows, and drives the letter index with
 * raw touch events. The fans search filters the list as text is set. A click on a row opens
 * PersonCardFragment, which asks 101/9 for that uid.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.profile.PersonCardFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The follows and fans pages from the messages tab: both lists from the server, the letter index,
 * the search, and a profile card from a row.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Builds one relation entry. side is "toUser" for the follows answer and "fromUser" for the
     * fans answer.
     */
    static String relation(String side, long uid, String name, int relation) {
        return "{\"relationType\":" + relation + ",\"" + side + "\":{\"uid\":" + uid + ",\"nickName\":\"" + name + "\"}}";
    }

    /**
     * Renders every adapter position with a null convertView. Name rows give relation_user_name
     * and letter headers give relation_character, so "W\nWang\n" means the header W sits right
     * above Wang.
     */
    private String rows(AdapterView<?> list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.relation_user_name);
            texts.append(name != null ? name.getText() : ((TextView) row.findViewById(R.id.relation_character)).getText()).append('\n');
        }
        return texts.toString();
    }

    @Test
    public void bothListsTheIndexTheSearchAndACard() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        // Two named follows plus the twelve letters A to L make 14, which matches followNum. 100 +
        // c adds the char code, so 'A' gives uid 165, and c + "ee" gives "Aee".
        StringBuilder follows = new StringBuilder("[" + relation("toUser", 42, "Wang", 0) + "," + relation("toUser", 43, "Zhao", 0));
        for (char c = 'A'; c <= 'L'; c++) {
            follows.append(",").append(relation("toUser", 100 + c, c + "ee", 0));
        }
        app.server.reply(227, 4, "0", follows + "]");
        app.server.reply(227, 3, "0", "[" + relation("fromUser", 43, "Zhao", 1) + "," + relation("fromUser", 44, "Chen", 0) + "]");
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.click(R.id.friends_btn);
        FriendsPagerFragment page = (FriendsPagerFragment) app.fragment("FriendsFragment");
        assertEquals("7", app.request(227, 4).getJSONArray("args").getString(0));
        app.until("the follows", () -> rows(page.followList).contains("W\nWang\n"));
        assertTrue(rows(page.followList).contains("Z\nZhao\n"));
        assertEquals("14", page.followNum.getText().toString());

        // a finger on the index at Z scrolls the follows to the Z row
        View pageView = (View) page.followList.getParent();
        View index = pageView.findViewById(R.id.school_friend_sidrbar);
        long now = SystemClock.uptimeMillis();
        // The touch lands 25.5/27 of the way down the index bar; the dialog's text confirms that
        // this point maps to Z.
        float z = index.getHeight() * (25.5f / 27);
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, z, 0));
        assertEquals("Z", ((TextView) pageView.findViewById(R.id.school_friend_dialog)).getText().toString());
        // After 500 ms of idling, the list must have scrolled off its top, with the Z header at or
        // above the last visible row.
        app.idle(500);
        int zRow = page.followAdapter.sectionPositions.get("Z");
        assertTrue(page.followList.getFirstVisiblePosition() > 0);
        assertTrue(zRow <= page.followList.getLastVisiblePosition());
        // ACTION_UP 100 ms later ends the gesture that the down event began.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 5, z, 0));

        app.click(R.id.fans);
        assertEquals("7", app.request(227, 3).getJSONArray("args").getString(0));
        app.until("the fans", () -> rows(page.fansList).contains("Chen\n") && rows(page.fansList).contains("Zhao\n"));
        assertEquals("2", page.fansNum.getText().toString());

        // "Ch" keeps Chen and drops Zhao. "nobody" leaves no rows at all, letter headers included,
        // so rows returns "".
        page.fansSearch.setText("Ch");
        app.idle(100);
        assertTrue(rows(page.fansList).contains("Chen\n"));
        assertFalse(rows(page.fansList).contains("Zhao\n"));
        page.fansSearch.setText("nobody");
        app.idle(100);
        assertEquals("", rows(page.fansList));

        // Clearing the search restores the list before the click. Chen's card then holds uid 44
        // and sends 101/9 for it.
        page.fansSearch.setText("");
        app.idle(100);
        app.clickRowWith(R.id.relation_list_view, "Chen");
        PersonCardFragment card = (PersonCardFragment) app.fragment("PersonCardFragment");
        assertEquals("44", card.uid);
        assertEquals("44", app.request(101, 9).getJSONArray("args").getString(0));
    }
}
