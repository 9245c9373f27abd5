/*
 * Shares a post, its author's card and an article through the app's share page, and checks what
 * leaves the app. That includes send intents recorded by Robolectric's activity shadow, requests
 * recorded by the fake backend, and the QQ share's log line. Setup signs in user 7 and fixes the
 * location property but does not start the app: the post test starts it through Pages.openPost,
 * and the article test calls start itself.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The share page: a post sent to WeChat (the system send intent) and to the campus circle (the
 * location, 0/2, then the forward, 110/6), its author's card to WeChat; an article to QQ (through
 * its stand-in) and to the system share sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        // Cleared in stop, after the driver is closed.
        System.setProperty("baidu.location", "39.9,116.4,Campus Road");
        app = new AppDriver().signedIn(7, "Li");
    }

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void shareAPostToWeChatAndToTheCampus() throws Exception {
        Pages.openPost(app);
        app.click(R.id.more_info_layout);
        Pages.choose(app, "分享");
        app.click(R.id.share_wechat);
        // getNextStartedActivity hands out each started intent once, so each share reads its own
        // intent.
        Intent sent = shadowOf(app.activity).getNextStartedActivity();
        // A WeChat share may come as a chooser wrapping the send intent, so the inner intent is
        // unwrapped before checking.
        Intent wechat = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        assertEquals(Intent.ACTION_SEND, wechat.getAction());
        // The text is the post content, a newline, then the feed-details link with fid 30.
        assertEquals("Spring fair today\nhttp://campus.example/feed-details?fid=30", wechat.getStringExtra(Intent.EXTRA_TEXT));
        assertNull("the share page closed", app.fragment("ShareCampusCycleFragment"));

        // the author's card, shared from its menu
        app.server.reply(101, 9, "0", JSON.parseObject("{\"uid\":9,\"nickName\":\"Wang\",\"sex\":\"1\",\"school\":\"North School\",\"authState\":0,\"relationType\":0}"));
        // Calling the bridge as the page script would opens the card. The wait ends only when the
        // name view shows Wang, meaning the 101/9 answer has been applied.
        Pages.postPage(app).news_show_user_card("9");
        app.until("the author's card", () -> {
            Fragment card = app.fragment("PersonCardFragment");
            return card != null && card.getView() != null
                    && "Wang".contentEquals(((TextView) card.getView().findViewById(R.id.name)).getText());
        });
        app.click(R.id.person_more_img);
        Pages.choose(app, "分享");
        app.click(R.id.share_wechat);
        sent = shadowOf(app.activity).getNextStartedActivity();
        wechat = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
        // The card shares the nickname and a link carrying uid 9.
        assertEquals("Wang\nhttp://share.example/space-info?uid=9", wechat.getStringExtra(Intent.EXTRA_TEXT));
        // Back closes the card, so the post's menu can be opened again.
        app.back();
        app.until("the card closed", () -> app.fragment("PersonCardFragment") == null);

        app.click(R.id.more_info_layout);
        Pages.choose(app, "分享");
        // The answer to the location request is queued before share_location is clicked.
        app.server.reply(0, 2, "0", null);
        app.click(R.id.share_location);
        // The address Campus Road is the last part of the property set in setUp.
        JSONObject place = JSON.parseObject(app.request(0, 2).getJSONArray("args").getString(0));
        assertEquals("Campus Road", place.getString("address"));
        // The forward carries post 30 as originalDynamicId, propagationType 1, and latitude 39.9,
        // the first part of the property.
        JSONObject forward = JSON.parseObject(app.request(110, 6).getJSONArray("args").getString(0));
        assertEquals(30, forward.getIntValue("originalDynamicId"));
        assertEquals(1, forward.getIntValue("propagationType"));
        assertEquals(39.9, forward.getDoubleValue("mlatitude"), 0.001);
        app.until("the share page closed", () -> app.fragment("ShareCampusCycleFragment") == null);
    }

    @Test
    public void shareAnArticleToQqAndTheShareSheet() throws Exception {
        app.start();
        // The article list answer is queued before the discover tab is opened.
        app.server.reply(220, 2, "0", JSON.parseArray("[{\"id\":31,\"version\":5,\"uid\":9,\"title\":\"First\",\"simpleContent\":\"About First\","
                + "\"authorEntity\":{\"uid\":9,\"nickName\":\"Wang\"}}]"));
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_zhuanlan);
        app.until("the article", () -> app.rowTexts(R.id.zhuanlan_list).contains("About First"));
        app.server.reply(220, 1, "0", JSON.parseObject("{\"id\":31,\"version\":5,\"uid\":9,\"title\":\"First, revised\"}"));
        app.clickRow(R.id.zhuanlan_list, 1);
        // The details answer replaces the title in the list, so the revised title is what the
        // share then picks up.
        app.until("the article's details", () -> app.rowTexts(R.id.zhuanlan_list).contains("First, revised"));

        // the share takes the article as the cache holds it, with the details the page brought
        app.tapText("分享");
        app.click(R.id.share_qq);
        // The first log entry under the tag "Tencent" holds the QQ share's parameters, checked for
        // the revised title and for a link with id 31 and from=qq.
        String shared = ShadowLog.getLogsForTag("Tencent").get(0).msg;
        assertTrue(shared, shared.contains("title=First, revised"));
        assertTrue(shared, shared.contains("/zhuanlan?id=31&from=qq"));
        app.until("the QQ callback's outcome", () -> "操作成功".equals(app.lastToast()));

        app.tapText("分享");
        // share_text starts a chooser wrapping a send intent.
        app.click(R.id.share_text);
        Intent sheet = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) sheet.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
