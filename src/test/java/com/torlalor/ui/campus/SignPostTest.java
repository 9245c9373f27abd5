/*
 * Signs in twice on one day through the sign page. The first pass checks the toast shown when no
 * mood is chosen, picks the happy sticker from the activity's popupWindow, and posts. It then
 * checks that 110/0 carries the words, uid 7 and latitude, that the sticker was uploaded as a .jpg
 * named by its resId, and that a 116/5 call with no args follows. After that, the sign button
 * opens UserScoreFragment instead of the sign page.
 */
package com.torlalor.ui.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The daily sign-in post - a mood sticker, words and the place, uploaded and posted
 * (110/0), then the day's sign-in (116/5); a second sign the same day opens the score page.
 */
@RunWith(RobolectricTestRunner.class)
public class SignPostTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void signsInWithAMoodPostOncePerDay() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[]");
        app.server.reply(110, 0, "0", Campus.post(41, "signed in, happy"));
        // A null body with code "0" is enough for the sign-in to count.
        app.server.reply(116, 5, "0", null);
        app.start();
        Campus.openSelectPage(app);
        app.click(R.id.sign);
        app.until("the sign page", () -> app.fragment("CampusCircleSignFragment") != null);

        // no mood chosen: the code's own message
        app.click(R.id.campusCircle_create_send);
        assertEquals(app.activity.getString(R.string.xuanzetupian), app.lastToast());

        app.click(R.id.sign_change_image);
        // The mood choices are views inside the activity's popupWindow; clicking happy picks that
        // sticker.
        app.activity.popupWindow.getContentView().findViewById(R.id.happy).performClick();
        app.idle(100);
        app.type(R.id.campus_edit_content, "signed in, happy");
        app.click(R.id.campusCircle_create_send);

        JSONObject sent = JSON.parseObject(app.request(110, 0).getJSONArray("args").getString(0));
        assertEquals("signed in, happy", sent.getString("content"));
        assertEquals(7, sent.getIntValue("uid"));
        assertEquals(39.9, sent.getDoubleValue("mlatitude"), 0.001);
        String image = sent.getJSONArray("imgList").getJSONObject(0).getString("resId");
        // The upload file name is the resId plus ".jpg", and its length shows bytes were written.
        assertTrue(new java.io.File(app.uploadFolder, image + ".jpg").length() > 0);
        // The day's sign-in sends no args.
        assertEquals("[]", Campus.args(app.request(116, 5)));
        app.until("the sign page closed", () -> app.fragment("CampusCircleSignFragment") == null);

        // signed today: sign again shows the score page instead
        Campus.openSelectPage(app);
        app.click(R.id.sign);
        app.until("the score page", () -> app.fragment("UserScoreFragment") != null);
        assertNull(app.fragment("CampusCircleSignFragment"));
    }
}
