package com.torlalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.baijia.LoginFragment;
import com.torlalor.ui.campus.CampusCircleFragment3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

import java.io.File;

/**
 * Signing in from the sign-in page: the login info goes to the server, the user it answers is
 * kept, the user's own database opens and the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void signingInSendsTheLoginInfoAndOpensTheMainScreen() throws Exception {
        app = new AppDriver();
        JSONObject user = new JSONObject();
        user.put("uid", 7);
        user.put("nickName", "Li Lei");
        user.put("school", "North");
        app.server.reply(101, 1, "0", user);
        app.start();
        assertTrue(app.fragment("loginFragment") instanceof LoginFragment);
        // before the sign-in service has signed an account in, the login button leaves the page up
        app.clickText("登录");
        assertTrue(app.fragment("loginFragment") instanceof LoginFragment);

        // the sign-in service signs the account in; then the login button opens the main screen
        System.setProperty("sapi.account", "7,Li,lilei");
        app.clickText("登录");
        JSONObject login = app.request(101, 1);
        assertEquals("7", login.getString("open_id"));
        assertArrayEquals(new Object[]{"7", "Li", "lilei", "default", null, null}, login.getJSONArray("args").toArray());

        // kept in the user's own preferences
        SharedPreferences prefs = app.activity.getSharedPreferences("UInfo_" + MD5.md5("7"), Context.MODE_PRIVATE);
        app.until("the user is stored", () -> prefs.getString("user_entity", "").contains("Li Lei"));
        assertEquals("North", UserPreferences.getInstance(app.activity.getController()).queryUser().getSchool());
        File own = new File(app.activity.getFilesDir(), "campus" + MD5.md5("7").substring(0, 8) + ".db");
        assertTrue("the user's own database", own.exists());
        assertNull(app.fragment("loginFragment"));
        assertTrue(app.activity.currentFragment instanceof CampusCircleFragment3);
        assertTrue(app.activity.currentFragment.getView().isShown());
    }

    @Test
    public void anotherAccountSignedInAfterASignOutKeepsItsOwnPreferences() throws Exception {
        app = new AppDriver().signedIn(5, "Li");
        JSONObject li = new JSONObject();
        li.put("uid", 5);
        li.put("nickName", "Li Lei");
        li.put("school", "North");
        app.server.reply(101, 1, "0", li);
        app.start();
        SharedPreferences liPrefs = app.activity.getSharedPreferences("UInfo_" + MD5.md5("5"), Context.MODE_PRIVATE);
        app.until("Li is stored", () -> liPrefs.getString("user_entity", "").contains("Li Lei"));

        // signed out as the settings page does; the next start of the app shows the sign-in page
        com.baidu.sapi2.SapiAccountManager.getInstance().logout();
        app.activity.finish();
        app.start();
        assertTrue(app.fragment("loginFragment") instanceof LoginFragment);
        JSONObject wang = new JSONObject();
        wang.put("uid", 6);
        wang.put("nickName", "Wang Fang");
        app.server.reply(101, 1, "0", wang);
        System.setProperty("sapi.account", "6,Wang");
        app.clickText("登录");

        SharedPreferences wangPrefs = app.activity.getSharedPreferences("UInfo_" + MD5.md5("6"), Context.MODE_PRIVATE);
        app.until("Wang is stored as Wang", () -> wangPrefs.getString("user_entity", "").contains("Wang Fang"));
        assertNull("none of Li's data", UserPreferences.getInstance(app.activity.getController()).queryUser().getSchool());
        assertTrue("Li's own record stays", liPrefs.getString("user_entity", "").contains("Li Lei"));
    }
}
