/*
 * Posts twice from the create page and reads back the location field of each 110/0 request. The
 * first time, the location text stays at its suozaiweizhi default and nothing is sent. The second
 * time, "Canteen" is picked from the list LocationFragment shows for the two names in
 * baidu.location.pois. pickPlace leaves the picked name on the create page, and sentPlace reads
 * the nth post's body.
 */
package com.torlalor.ui.campus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A place for a post picked from the places near the location fix, posted with it
 * (110/0); with none picked the post goes without a place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PickPlaceTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
        // Both location properties are JVM-wide and are cleared so other tests do not inherit
        // them.
        System.clearProperty("baidu.location.pois");
    }

    /**
     * Clicks every row whose location_name equals the name. A ListView's children are only the
     * rows it has laid out, so a place that was never laid out would not be clicked.
     */
    private void pickPlace(String name) throws Exception {
        app.click(R.id.campuscircle_create_location_icon);
        app.until("the places near", () -> app.fragment("LocationFragment") != null && app.shows(name));
        ListView places = (ListView) app.view(R.id.location_list);
        for (int i = 0; i < places.getChildCount(); i++) {
            View row = places.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.location_name)).getText())) {
                row.performClick();
            }
        }
        // Gives the click time to close the list and fill in the create page before the caller's
        // wait.
        app.idle(350);
    }

    /**
     * The first arg is itself a JSON string and is parsed again. fastjson's getString returns null
     * when the key is absent, which the first post relies on.
     */
    private String sentPlace(int n) throws Exception {
        JSONObject sent = JSON.parseObject(app.request(110, 0, n).getJSONArray("args").getString(0));
        return sent.getString("location");
    }

    @Test
    public void postsWithThePlacePicked() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        System.setProperty("baidu.location.pois", "Library;Canteen");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[]");
        app.server.reply(110, 0, "0", null);
        app.start();

        // nothing picked: no place goes with the post
        Campus.openSelectPage(app);
        app.click(R.id.publish);
        assertEquals(app.activity.getString(R.string.suozaiweizhi),
                ((TextView) app.view(R.id.campuscircle_create_location)).getText().toString());
        app.type(R.id.campus_edit_content, "no place");
        app.click(R.id.campus_send);
        assertNull(sentPlace(1));
        // The create page must be gone before openSelectPage is used a second time.
        app.until("the post sent", () -> app.fragment("campusCircleCreateFragment") == null);

        Campus.openSelectPage(app);
        app.click(R.id.publish);
        pickPlace("Canteen");
        app.until("the place on the post", () -> app.fragment("LocationFragment") == null
                && "Canteen".contentEquals(((TextView) app.view(R.id.campuscircle_create_location)).getText()));
        app.type(R.id.campus_edit_content, "lunch");
        app.click(R.id.campus_send);
        assertEquals("Canteen", sentPlace(2));
    }
}
