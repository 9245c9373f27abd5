/*
 * Opens the nearby tab and checks two steps. The app first sends the location fix (0/2), and its
 * first field and address come from the baidu.location property. Then it pages through the people
 * near (227/5). Each 227/5 call carries the uid, how many people are already listed, and 15. The
 * 2-km and empty replies show the list growing by one and then ending with a toast. person()
 * builds each row's body, with the distance in km.
 */
package com.torlalor.ui.find;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Nearby people: the location (0/2), then the people near it (227/5), and more of them at
 * the list's end until there are no more.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    /**
     * The distance is shown with two decimals and "km": 0.5 becomes "0.50km" and 1.25 becomes
     * "1.25km".
     */
    static JSONObject person(long uid, String name, double km) {
        JSONObject user = new JSONObject();
        user.put("uid", uid);
        user.put("nickName", name);
        user.put("sex", "1");
        JSONObject p = new JSONObject();
        p.put("uid", uid);
        p.put("distance", km);
        p.put("userEntity", user);
        return p;
    }

    @Test
    public void nearbyPeopleAfterTheLocation() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        JSONArray near = new JSONArray();
        near.add(person(31, "Zhang Wei", 0.5));
        near.add(person(32, "Liu Yang", 1.25));
        app.server.reply(0, 2, "0", null);
        app.server.reply(227, 5, "0", near);
        System.setProperty("baidu.location", "39.9,116.4,Campus Road");
        app.start();
        app.click(R.id.main_menu_faxian);
        // Only requests made after this count are searched, so calls from start() and the discover
        // tab are left out.
        int before = app.server.requests().size();
        app.click(R.id.label_nearby);
        app.until("the location sent", () -> app.server.requests().subList(before, app.server.requests().size()).toString().contains("\"api_id\":2"));
        JSONObject place = null;
        // The loop keeps the args of the last 0/2 request. If there were none, place stays null
        // and the next line throws.
        for (String line : app.server.requests().subList(before, app.server.requests().size())) {
            JSONObject r = JSON.parseObject(line);
            if (r.getIntValue("service_id") == 0 && r.getIntValue("api_id") == 2) {
                place = JSON.parseObject(r.getJSONArray("args").getString(0));
            }
        }
        assertEquals(7, place.getIntValue("uid"));
        assertEquals(39.9, place.getDoubleValue("mlatitude"), 0.001);
        assertEquals("Campus Road", place.getString("address"));
        // uid 7, then 0 people listed so far, then 15.
        assertEquals("[\"7\",\"0\",\"15\"]", app.request(227, 5).getString("args"));
        app.until("the people near", () -> app.shows("Zhang Wei") && app.shows("0.50km") && app.shows("Liu Yang") && app.shows("1.25km"));

        JSONArray more = new JSONArray();
        more.add(person(33, "Chen Jing", 2));
        app.server.reply(227, 5, "0", more);
        app.scrollToEnd(R.id.nearby_list);
        // After two people the second arg is 2; after Chen Jing it becomes 3 below.
        assertEquals("[\"7\",\"2\",\"15\"]", app.request(227, 5, 2).getString("args"));
        app.until("one more", () -> app.rowTexts(R.id.nearby_list).contains("Chen Jing"));

        app.server.reply(227, 5, "0", new JSONArray());
        app.scrollToEnd(R.id.nearby_list);
        assertEquals("[\"7\",\"3\",\"15\"]", app.request(227, 5, 3).getString("args"));
        // An empty page of people ends the paging with this toast.
        app.until("no more", () -> "没有更多数据了".equals(app.lastToast()));
    }
}
