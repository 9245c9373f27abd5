package com.torlalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torlalor.ui.baijia.LoginFragment;
import com.torlalor.ui.campus.CampusCircleFragment3;
import com.torlalor.ui.find.FindFragment;
import com.torlalor.ui.friends.MessageFragment;
import com.torlalor.ui.profile.UserCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: the guide on a first run, the splash later, the sign-in page while signed out,
 * and the four tabs once signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void firstRunShowsTheGuideAndLaterRunsTheSplash() throws Exception {
        // Only the signed-in state and idling are used here; the activities are built directly so
        // that the intent each one starts can be read.
        app = new AppDriver().signedIn(7, "Li");
        TorlalorStartActivity first = Robolectric.buildActivity(TorlalorStartActivity.class).setup().get();
        ViewPager guide = (ViewPager) first.findViewById(R.id.welcom_view_page);
        // The guide has three pages, so setCurrentItem(2) (zero-based) moves to the third page
        // before the begin button is clicked.
        assertEquals(3, guide.getAdapter().getCount());
        guide.setCurrentItem(2);
        app.idle(100);
        first.findViewById(R.id.begin).performClick();
        app.idle(100);
        // getNextStartedActivity returns the recorded intent without launching it, so only the
        // target class is compared.
        assertEquals(TorlalorActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // This second build relies on what the first run left behind, which is why it shows the
        // splash and not the guide.
        TorlalorStartActivity later = Robolectric.buildActivity(TorlalorStartActivity.class).setup().get();
        assertNull("no guide on a later run", later.findViewById(R.id.welcom_view_page));
        assertEquals(later.getString(R.string.slogan), ((TextView) later.findViewById(R.id.version_info)).getText().toString());
        // Idling 600 ms of looper time lets the splash pass on to TorlalorActivity.
        app.idle(600);
        assertEquals(TorlalorActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutShowsTheSignInPage() throws Exception {
        app = new AppDriver();
        app.start();
        assertTrue(app.fragment("loginFragment") instanceof LoginFragment);
        // awaitRequest waits up to 200 ms for a 101/1 login request and gives null when none
        // arrives, which proves nothing was sent.
        assertNull("nothing is sent before signing in", app.server.awaitRequest(101, 1, 200));
    }

    @Test
    public void eachTabOpensItsScreen() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        // The canned 110/18 reply holds one post whose createTime is in epoch milliseconds; its
        // content is what the feed list is checked for.
        app.server.reply(110, 18, "0", "[{\"id\":30,\"uid\":9,\"type\":1,\"createTime\":1500000000000,\"content\":\"Spring fair\",\"userEntity\":{\"uid\":9,\"sex\":\"1\"}}]");
        app.start();
        assertNull(app.fragment("loginFragment"));
        app.until("the feed, with no location fix", () -> app.rowTexts(R.id.campus_circle_list).contains("Spring fair"));
        assertTrue(app.activity.currentFragment instanceof CampusCircleFragment3);
        app.click(R.id.main_menu_xiaoxi);
        assertTrue(app.activity.currentFragment instanceof MessageFragment);
        app.click(R.id.main_menu_faxian);
        assertTrue(app.activity.currentFragment instanceof FindFragment);
        app.click(R.id.main_menu_me);
        assertTrue(app.activity.currentFragment instanceof UserCenterFragment);
        // The last tab's view must be shown on screen, not only attached as the current fragment.
        assertTrue(app.activity.currentFragment.getView().isShown());
    }
}
