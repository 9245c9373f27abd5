/*
 * Drives the create page through a full post, drafts and failures, then reads the 110/0 body back
 * to check what was sent. begin() signs in, starts on an empty feed and stores a followed friend
 * (uid 21, Sun) in FriendsDB for the @friend list. Photos reach the page as the picker's result,
 * built from temp files, and their uploads land in app.uploadFolder. Each test enters through
 * openCreatePage, which relies on the location property set in begin().
 */
package com.torlalor.ui.campus;

import static com.torlalor.ui.campus.Campus.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.FriendsDB;
import com.torlalor.db.record.FriendsRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Post a dynamic - text, photos from the picker uploaded first, a topic, an @friend, the
 * location fix, chat mode and visibility (110/0); the 520-byte limit and the empty post; the
 * draft kept on close and restored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostDynamicTest {
    private AppDriver app;

    @Before
    public void begin() throws Exception {
        // Set before start() so the location is already there when the app starts.
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(110, 18, "0", "[]");
        app.start();
        // a followed user kept from an earlier session
        FriendsRecord friend = new FriendsRecord();
        friend.setUid(21L);
        friend.setShowName("Sun");
        friend.setRelationType(3);
        friend.setKey(18);
        // uid 21 is what atUserUids must carry once Sun is picked in the first test.
        new FriendsDB().insertAEntity(friend);
    }

    @After
    public void stop() throws Exception {
        app.close();
        System.clearProperty("baidu.location");
    }

    /** From the feed's first row to the create page, once the location is fixed. */
    private void openCreatePage() throws Exception {
        Campus.openSelectPage(app);
        app.click(R.id.publish);
        app.until("the create page", () -> app.fragment("campusCircleCreateFragment") != null);
    }

    /** Picks images in the image picker, handed back as its result. */
    private void pickImages(String... names) throws Exception {
        app.click(R.id.campus_add_image);
        // The add-image click must have started ImageGridActivity for a result; that intent is
        // kept so it can be answered.
        ShadowActivity.IntentForResult picker = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (String name : names) {
            // Each file goes into its own new temp directory, so a name reused across calls does
            // not clash. The content "image " + name gives every file a nonzero length.
            File file = new File(Files.createTempDirectory("pictures").toFile(), name);
            Files.write(file.toPath(), ("image " + name).getBytes());
            ImageItem item = new ImageItem();
            item.name = name;
            item.path = file.getPath();
            item.size = file.length();
            items.add(item);
        }
        // RESULT_OK with the items under EXTRA_RESULT_ITEMS goes back to the activity that started
        // the picker, as the picker's own answer would.
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        app.idle(100);
    }

    /**
     * Opens the choice dialog from a layout and clicks one item by index. In the first test, item
     * 1 of chat type gives qunliao and chatType 2, and item 2 of visibility gives jinzijikekan and
     * publicStatus 2.
     */
    private void chooseItem(int layout, int item) throws Exception {
        app.click(layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        app.idle(50);
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    @Test
    public void postsTextPhotosTopicFriendPlaceAndModes() throws Exception {
        app.server.reply(110, 14, "0", "[{\"name\":\"sports\"},{\"name\":\"music\"}]");
        app.server.reply(110, 11, "0", "[\"campus life\"]");
        app.server.reply(110, 0, "0", post(40, "hello campus"));
        openCreatePage();

        // nothing written and no photo: the code's own message
        app.click(R.id.campus_send);
        assertEquals("不能发布空内容！", app.lastToast());
        // 261 characters of two bytes each: past the 200-character counter and the 520-byte limit
        String tooLong = new String(new char[261]).replace('\0', '字');
        app.type(R.id.campus_edit_content, tooLong);
        assertEquals("0", text(R.id.char_num_limit));
        app.click(R.id.campus_send);
        assertEquals("文本过长！", app.lastToast());

        // the words typed bring the server's topics for them
        assertEquals("[\"" + tooLong + "\"]", Campus.args(app.request(110, 11)));
        app.until("the suggested topic", () -> app.shows("#campus life"));
        // An empty reply for the later 110/11 calls, so the next typing suggests nothing.
        app.server.reply(110, 11, "0", "[]");
        app.type(R.id.campus_edit_content, "hello campus ");
        pickImages("a.png", "b.png");
        app.click(R.id.campus_at_topic);
        app.until("the hot topics", () -> app.shows("sports"));
        // Rows count from 0 here: the reply lists sports then music, and row 1 gives #music.
        app.clickRow(R.id.hot_topic_list, 1);
        app.until("the chosen topic", () -> app.shows("#music"));
        app.click(R.id.campus_at_user);
        app.until("the friends", () -> app.shows("Sun"));
        app.clickRow(R.id.relation_list_view, 1);
        app.until("the mention", () -> text(R.id.campus_edit_content).contains("@Sun"));
        assertEquals(app.activity.getString(R.string.danliao), text(R.id.chat_type_text));
        assertEquals(app.activity.getString(R.string.gongkai), text(R.id.public_status_text));
        chooseItem(R.id.chat_type_layout, 1);
        chooseItem(R.id.public_status_layout, 2);
        assertEquals(app.activity.getString(R.string.qunliao), text(R.id.chat_type_text));
        assertEquals(app.activity.getString(R.string.jinzijikekan), text(R.id.public_status_text));

        app.click(R.id.campus_send);
        JSONObject sent = JSON.parseObject(app.request(110, 0).getJSONArray("args").getString(0));
        // One uploaded file per picked image.
        assertEquals(2, app.uploadFolder.list().length);
        assertTrue(sent.getString("content").startsWith("hello campus @Sun"));
        // The resIds are the file names without .png; they are sorted so the order the uploads
        // finish in does not matter.
        assertEquals("[\"a\",\"b\"]", JSON.toJSONString(sent.getJSONArray("imgList").stream()
                .map(f -> ((JSONObject) f).getString("resId")).sorted().toArray()));
        assertEquals("music", sent.getJSONArray("tagList").getJSONObject(0).getString("name"));
        // atUserUids is a string holding a JSON array, so it is parsed a second time.
        assertEquals(21, JSON.parseArray(sent.getString("atUserUids")).getJSONObject(0).getIntValue("uid"));
        assertEquals(2, sent.getIntValue("chatType"));
        assertEquals(2, sent.getIntValue("publicStatus"));
        // The latitude is the first field of the baidu.location property.
        assertEquals(39.9, sent.getDoubleValue("mlatitude"), 0.001);

        app.until("the published post in the feed", () -> "发布成功".equals(app.lastToast()) && app.shows("hello campus"));
    }

    @Test
    public void keepsTheDraftOnCloseAndRestoresIt() throws Exception {
        openCreatePage();
        app.type(R.id.campus_edit_content, "draft words");
        pickImages("c.png");
        app.click(R.id.campus_back);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button keeps the draft and closes the page.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.until("the draft kept", () -> "草稿已保存！".equals(app.lastToast()));
        assertTrue(app.fragment("campusCircleCreateFragment") == null);

        openCreatePage();
        assertEquals("draft words", text(R.id.campus_edit_content));
        // One photo picked gives an adapter count of 2, so the count is not the photo count alone.
        assertEquals(2, ((android.widget.GridView) app.view(R.id.campus_image_gridView)).getAdapter().getCount());
        app.click(R.id.campus_back);
        // The negative button drops the draft, so the next open starts with empty text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle(100);
        openCreatePage();
        assertEquals("", text(R.id.campus_edit_content));
    }

    @Test
    public void aRestoredDraftIsSentWithItsVisibility() throws Exception {
        openCreatePage();
        app.type(R.id.campus_edit_content, "only me");
        chooseItem(R.id.public_status_layout, 2);
        app.click(R.id.campus_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.until("the draft kept", () -> "草稿已保存！".equals(app.lastToast()));

        openCreatePage();
        // The restored draft brings back its visibility choice, not only its text.
        assertEquals(app.activity.getString(R.string.jinzijikekan), text(R.id.public_status_text));
        app.server.reply(110, 0, "0", post(41, "only me"));
        app.click(R.id.campus_send);
        JSONObject sent = JSON.parseObject(app.request(110, 0).getJSONArray("args").getString(0));
        assertEquals(2, sent.getIntValue("publicStatus"));
    }

    @Test
    public void aRefusedPostOrAFailedUploadKeepsThePage() throws Exception {
        // The same baocunshibai string is expected for both the refused post and the failed
        // upload.
        String failed = app.activity.getString(R.string.baocunshibai);
        // Reply code "1" is a refusal; the page keeps the typed text.
        app.server.reply(110, 0, "1", null);
        openCreatePage();
        app.type(R.id.campus_edit_content, "not this time");
        app.click(R.id.campus_send);
        app.request(110, 0);
        app.until("the refusal", () -> failed.equals(app.lastToast()));
        assertEquals("not this time", text(R.id.campus_edit_content));

        // the photo cannot be uploaded: nothing is posted
        pickImages("d.png");
        // Closing app.uploads makes the photo upload fail before any post is sent.
        app.uploads.close();
        app.click(R.id.campus_send);
        // isLoading false means the page has stopped waiting, so the count below is final.
        app.until("the failed upload", () -> failed.equals(app.lastToast()) && !app.activity.getController().isLoading());
        // Over the whole test there is only one 110/0 request, the refused one, so the failed
        // upload sent no post.
        assertEquals(1, app.server.requests().stream().filter(r -> r.contains("\"api_id\":0,") && r.contains("\"service_id\":110")).count());
        assertTrue(app.fragment("campusCircleCreateFragment") != null);
    }
}
