/*
 * Drives the points shop through a signed-in app built by AppDriver. Backend answers are queued on
 * app.server before the action that asks for them, and the requests sent are read back afterwards.
 * The shop, goods, rules and history pages are WebViews, so the tests call their JavaScript bridge
 * objects directly, as page script would. Setup starts the app once per test with a canned 101/1
 * user and waits for a 116/1 request before any test acts; teardown clears the location property
 * and closes the driver.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.profile.ScoreJsBridge;
import com.torlalor.ui.profile.XiaoMaiPuFragment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The points shop from the me tab: the shop page's goods open their detail page, whose exchange
 * form loads the goods (200/0), checks its fields and sends the exchange (119/0); the shop's
 * other links open the earning rules and the exchange history. The score log (116/3) from the
 * daily sign page.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShopTest {
    /**
     * The driver holds the app, its fake backend and the UI helpers; a fresh one is built for each
     * test and closed in stop.
     */
    private AppDriver app;

    @Before
    public void start() throws Exception {
        // Set before the app starts and cleared in stop, so the value does not stay in the JVM for
        // later tests.
        System.setProperty("baidu.location", "39.9,116.4,Campus Road");
        app = new AppDriver().signedIn(7, "Li");
        // The canned user carries displayName Li and score 120; get_u_info is later expected to
        // report showName Li.
        app.server.reply(101, 1, "0", JSON.parseObject("{\"uid\":7,\"displayName\":\"Li\",\"score\":\"120\"}"));
        app.start();
        // Tests act only after the backend has received a 116/1 request, which is the point the
        // setup treats as the user being stored.
        app.until("the user stored", () -> app.server.awaitRequest(116, 1, 1) != null);
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("baidu.location");
        app.close();
    }

    @Test
    public void exchangeGoodsForPoints() throws Exception {
        // The shop is opened by its visible text on the me tab, and its WebView is taken from the
        // first child of the shop's container.
        app.click(R.id.main_menu_me);
        app.tapText("小麦铺");
        XiaoMaiPuFragment shop = (XiaoMaiPuFragment) app.fragment("XiaoMaiPuFragment");
        WebView shopPage = webView(R.id.xiaomaipu_webview_container);
        assertTrue(shadowOf(shopPage).getLastLoadedUrl().endsWith("/shoplist"));
        // The object registered under the name "BCJ" is called directly, standing in for the shop
        // page's script.
        ScoreJsBridge shopJs = (ScoreJsBridge) shadowOf(shopPage).getJavascriptInterface("BCJ");
        assertEquals("Li", JSON.parseObject(shopJs.get_u_info()).getString("showName"));

        // Queued before the form opens, because the form asks for the goods (200/0) as it loads.
        app.server.reply(200, 0, "0", JSON.parseObject("{\"id\":3,\"name\":\"Mug\",\"price\":40}"));
        shopJs.goods_detail("3");
        app.idle(200);
        GoodsWebFragment goods = (GoodsWebFragment) app.fragment("GoodsDetailFragment");
        // The id "3" given to goods_detail ends up in the loaded URL as "/shop?id=3".
        assertTrue(shadowOf(goods.webView).getLastLoadedUrl().endsWith("/shop?id=3"));
        ((GoodsJsBridge) shadowOf(goods.webView).getJavascriptInterface("")).openExchangeGoods("3");
        // Seeing "Mug" means the 200/0 answer reached the form; the numeric price 40 is then shown
        // as text.
        app.until("the goods shown", () -> app.shows("Mug"));
        assertTrue(app.shows("40"));
        // The goods id is sent as a single string argument.
        assertEquals("[\"3\"]", app.request(200, 0).getJSONArray("args").toJSONString());

        // With only the receiver typed, the submit is refused with the address message.
        app.type(R.id.shouhuoren, "Li Lei");
        app.click(R.id.tijiao);
        assertEquals("请填写收货地址", app.lastToast());
        app.type(R.id.mail_address, "1 Road");
        app.type(R.id.lianxidianhua, "13800000000");
        // The reply's text is what the app shows as a toast, awaited below.
        app.server.reply(119, 0, "0", "兑换成功");
        app.click(R.id.tijiao);
        // The record is the first argument, itself a JSON string: uid is the signed-in 7, goodsId
        // is the "3" passed to the bridge, now a number, and mailAddress is the typed address.
        JSONObject record = JSON.parseObject(app.request(119, 0).getJSONArray("args").getString(0));
        assertEquals(7L, record.getLongValue("uid"));
        assertEquals(3, record.getIntValue("goodsId"));
        assertEquals("1 Road", record.getString("mailAddress"));
        app.until("the reply's text", () -> "兑换成功".equals(app.lastToast()));
        // The form is removed only after the 119/0 answer has been handled.
        app.until("the form closed", () -> app.fragment("ExchangeGoodsFragment") == null);

        // The rules page is checked by its heading text and by its loaded URL.
        shopJs.how_to_get_score();
        app.until("the rules page", () -> app.shows("如何赚取积分"));
        PointsRuleFragment rules = (PointsRuleFragment) app.fragment("GoodsToGetScoreFragment");
        assertTrue(shadowOf(rules.webView).getLastLoadedUrl().endsWith("/how_to_get_score"));
        // Back closes the rules page, so the history page opens from the same shop bridge.
        app.click(R.id.back);
        shopJs.rechange_history();
        app.idle(200);
        GoodsDetailFragment history = (GoodsDetailFragment) app.fragment("ExChangeGoodsHistoryFragment");
        assertTrue(shadowOf(history.webView).getLastLoadedUrl().endsWith("/rechange-history"));
        // The history page's bridge reports the signed-in uid as the string "7".
        assertEquals("7", ((GoodsUidJsInterface) shadowOf(history.webView).getJavascriptInterface("")).get_uid());
    }

    @Test
    public void theScoreLogFromTheSignPage() throws Exception {
        // Row 0 of the campus list opens the page registered as CampusCircleCreateSelectFragment,
        // which holds the sign entry.
        app.clickRow(R.id.campus_circle_list, 0);
        Object select = app.fragment("CampusCircleCreateSelectFragment");
        // The private flag is read by reflection, and the sign is clicked only once it is true;
        // renaming the field makes getDeclaredField throw NoSuchFieldException.
        Field located = select.getClass().getDeclaredField("locationGranted");
        located.setAccessible(true);
        app.until("the location fix", () -> located.getBoolean(select));
        app.click(R.id.sign);
        app.click(R.id.sign_cancel);
        // Signing and then cancelling leaves the score log page added.
        assertTrue(app.fragment("UserScoreFragment").isAdded());

        // pulled down, the log asks for the newest records and shows them
        app.server.reply(116, 3, "0", JSON.parseArray("[{\"id\":21,\"remark\":\"签到\",\"score\":5,\"xdate\":1500000000000},"
                + "{\"id\":20,\"remark\":\"兑换\",\"score\":-40,\"xdate\":1400000000000}]"));
        // The refresh listener is a private field of the support SwipeRefreshLayout. Calling its
        // onRefresh does what a pull gesture would, without touch events, but it depends on the
        // library keeping the name mListener.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) app.view(R.id.score_list_refreshable_view);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The first log request carries the uid "7", the string "null" and "15".
        assertEquals("[\"7\",\"null\",\"15\"]", app.request(116, 3).getJSONArray("args").toJSONString());
        // Scores are shown signed: 5 appears as "+5" and -40 as "-40".
        app.until("the score log", () -> app.rowTexts(R.id.user_score_list).contains("+5"));
        assertTrue(app.rowTexts(R.id.user_score_list).contains("签到"));
        assertTrue(app.rowTexts(R.id.user_score_list).contains("-40"));

        // at the log's end the records older than the last one shown are asked and added
        app.server.reply(116, 3, "0", JSON.parseArray("[{\"id\":19,\"remark\":\"评论\",\"score\":2,\"xdate\":1300000000000}]"));
        app.scrollToEnd(R.id.user_score_list);
        // In the later request the third argument is 20, the id of the last record shown (the -40
        // one), and the second argument is "-15" where the first request had "null".
        assertEquals("[\"7\",\"-15\",\"20\"]", app.request(116, 3, 2).getJSONArray("args").toJSONString());
        app.until("the older record", () -> app.rowTexts(R.id.user_score_list).contains("评论"));
    }

    /**
     * Fails here with an assertion when the page has not been added to its container yet, rather
     * than at a later call on null.
     */
    private WebView webView(int containerId) {
        android.view.ViewGroup container = (android.view.ViewGroup) app.view(containerId);
        assertNotNull(container.getChildAt(0));
        return (WebView) container.getChildAt(0);
    }
}
