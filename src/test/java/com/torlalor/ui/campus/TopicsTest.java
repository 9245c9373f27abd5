/*
 * Walks through the topic screens in one session. It opens the hot topics (110/14, first with a
 * null arg), searches them by typing, and opens one topic's feed (110/15). Then, from the create
 * page's topic picker, it makes a new topic: first with an empty name, which the confirm refuses
 * with a toast, then "chess", which lands on the post and closes the picker. Replies are queued
 * before each action, and later calls take the reply queued last.
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.args;
import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Topics - the hot topics (110/14) and their search, a topic's feed (110/15), and a new
 * topic made while posting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TopicsTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    @Test
    public void browsesSearchesOpensAndCreatesTopics() throws Exception {
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[]");
        app.server.reply(110, 14, "0", "[{\"name\":\"sports\"},{\"name\":\"music\"}]");
        app.server.reply(110, 15, "0", "[" + post(50, "match today") + "]");
        app.start();

        app.click(R.id.hot_topic_layout);
        // With no search text yet, the single arg is null.
        assertEquals("[null]", args(app.request(110, 14)));
        app.until("the hot topics", () -> app.shows("#sports#") && app.shows("#music#"));

        // The reply for the search call lists music alone, so sports must leave the list.
        app.server.reply(110, 14, "0", "[{\"name\":\"music\"}]");
        app.type(R.id.select_hot_topic, "mus");
        assertEquals("[\"mus\"]", args(app.request(110, 14, 2)));
        app.until("the found topic", () -> !app.rowTexts(R.id.hot_topic_list).contains("#sports#"));

        app.clickRowWith(R.id.hot_topic_list, "#music#");
        // The topic's feed asks with "-1", "10" and the topic name, without its # marks.
        assertEquals("[\"-1\",\"10\",\"music\"]", args(app.request(110, 15)));
        app.until("the topic's feed", () -> app.shows("match today"));
        app.back();
        // The first back leaves the topic's feed and the second leaves the hot topics.
        app.back();

        // while posting: a new topic, first with no name
        Campus.openSelectPage(app);
        app.click(R.id.publish);
        app.click(R.id.campus_at_topic);
        app.until("the topics to pick", () -> app.shows("#music#"));
        app.click(R.id.main_create_tag);
        // The confirm in the top window with the name field empty gives the toast below and keeps
        // the dialog open.
        app.clickOnTop("确定");
        assertEquals("输入不能为空！", app.lastToast());
        ((EditText) app.topWindow().findViewById(R.id.content_info)).setText("chess");
        app.clickOnTop("确定");
        app.until("the new topic on the post", () -> app.shows("#chess"));
        // Making a topic also closes the topic picker.
        assertTrue(app.fragment("HotTopicFragment") == null);
    }
}
