package com.torlalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

        // the sign-in service signs the account in; then the login button opens the main screen
        System.setProperty("sapi.account", "7,Li,lilei");
        app.clickText("登录");
        JSONObject login = app.request(101, 1);
        assertEquals("7", login.getString("open_id"));
        assertArrayEquals(new Object[]{"7", "Li", "lilei", "default", null, null}, login.getJSONArray("args").toArray());

        MainController controller = app.activity.getController();
        app.until("the user is stored", () -> "Li Lei".equals(UserPreferences.getInstance(controller).getLocalEntity() == null
                ? null : UserPreferences.getInstance(controller).getLocalEntity().getNickName()));
        assertEquals("North", UserPreferences.getInstance(controller).getLocalEntity().getSchool());
        File own = new File(app.activity.getFilesDir(), "campus" + MD5.md5("7").substring(0, 8) + ".db");
        assertTrue("the user's own database", own.exists());
        assertNull(app.fragment("loginFragment"));
        assertTrue(app.activity.currentFragment instanceof CampusCircleFragment3);
        assertTrue(app.activity.currentFragment.getView().isShown());
    }
}
