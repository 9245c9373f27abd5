/*
 * Opens a one-to-one chat with Wang (uid 42) and checks what it shows and what it sends.
 * Conversation and message rows are written to PersonDB and MessageDB before app.start, so the
 * history comes from the phone. Sends go to 102/4, and incoming messages or late outcomes arrive
 * through app.server.push. Most tests read sends through sentMessage, which collects every 102/4
 * request in order and parses its first argument as the message. Each test signs in a different
 * uid from 7 to 12.
 */
package com.torlalor.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.MessageDB;
import com.torlalor.db.PersonDB;
import com.torlalor.db.record.MessageRecord;
import com.torlalor.ui.baijia.ImageViewerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One-to-one chat, opened from its conversation row or from a post's chat button: history and
 * older history, text, faces and stickers, a photo, voice, a post card, copy and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {
    /** Each test signs in its own account: the app keeps its databases open between tests. */
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
        // One test sets this property before start; clearing it here keeps it out of the tests
        // that follow in the same run.
        System.clearProperty("baidu.location");
    }

    /**
     * Builds a text message (type 0) dated millisAgo before now. chatUid is fixed at 42 whichever
     * way the message goes, so every record lands in the chat with Wang.
     */
    static MessageRecord message(long from, long to, String text, long millisAgo) {
        MessageRecord m = new MessageRecord();
        m.setUid(from);
        m.setToUid(to);
        m.setChatUid(42L);
        m.setMessage(text);
        m.setType(0);
        m.setDate(new Date(System.currentTimeMillis() - millisAgo));
        return m;
    }

    private void openChatWithWang(long me) throws Exception {
        // The conversation row is stored first so the messages tab has a Wang row to tap.
        new PersonDB().insertAEntity(ConversationListTest.row("42", "Wang", "see you", 1));
        // Wang's line is 60 s old and the user's reply 30 s old, so history must list "are you
        // coming?" before "see you".
        new MessageDB().insertAEntity(message(42, me, "are you coming?", 60000));
        new MessageDB().insertAEntity(message(me, 42, "see you", 30000));
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.clickRowWith(R.id.person_list, "Wang");
    }

    private ChatDetailFragment2 chat() {
        return (ChatDetailFragment2) app.fragment("ChatDetailFragment");
    }

    /** The last row of the chat as the list shows it. */
    private View lastRow() {
        // The row is built through the adapter, not taken from the list's children, so it does not
        // depend on the list having laid out its last row.
        return chat().chatAdapter.getView(chat().chatAdapter.getCount() - 1, null, chat().chatList);
    }

    /** The n-th message (from 1) sent to 102/4, waiting for it. */
    private JSONObject sentMessage(int n) throws Exception {
        final List<JSONObject> found = new ArrayList<JSONObject>();
        app.until(n + " messages sent", () -> {
            // Rebuilt on every poll from all requests so far, so the n-th match keeps its place;
            // for example, the sticker sent after one face is found.get(1).
            found.clear();
            for (String line : app.server.requests()) {
                JSONObject request = JSON.parseObject(line);
                if (request.getIntValue("service_id") == 102 && request.getIntValue("api_id") == 4) {
                    found.add(JSON.parseObject(request.getJSONArray("args").getString(0)));
                }
            }
            // At least n, not exactly n, so a send that comes later does not keep the wait from
            // ending.
            return found.size() >= n;
        });
        return found.get(n - 1);
    }

    @Test
    public void sendsTextShowsHistoryIncomingAndAFailedSend() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        openChatWithWang(7);
        assertEquals("42", app.request(101, 9).getJSONArray("args").getString(0));
        String rows = app.rowTexts(R.id.chat_list);
        assertTrue(rows, rows.indexOf("are you coming?") < rows.indexOf("see you"));

        // An empty input is refused with a toast.
        app.click(R.id.send_btn);
        assertEquals("不能发送空白字符！", app.lastToast());

        // error "2": the friend has removed this user; the message is marked
        app.server.reply(102, 4, "2", null);
        app.type(R.id.inputWords, "on my way");
        app.click(R.id.send_btn);
        // The send carries the typed text and toUid 42. The queued error "2" then adds the
        // removed-friend line under that row.
        JSONObject sent = sentMessage(1);
        assertEquals("on my way", sent.getString("message"));
        assertEquals(42, sent.getIntValue("toUid"));
        app.until("the send marked failed", () -> app.rowTexts(R.id.chat_list).contains("on my way\n哎呀呀，好友把你删除了!"));

        // An incoming message is a pushed 102/4 with error "0" and the record as its data; dated
        // now, it lands last.
        MessageRecord incoming = message(42, 7, "great, see you", 0);
        app.server.push("{\"service_id\":102,\"api_id\":4,\"error_no\":\"0\",\"data\":" + JSON.toJSONString(incoming) + "}");
        app.until("the incoming line", () -> app.rowTexts(R.id.chat_list).contains("great, see you"));

        // a send that fails once the chat is closed shows marked when it opens again
        app.server.reply(102, 4, "0", null);
        app.type(R.id.inputWords, "running late");
        app.click(R.id.send_btn);
        // This send's outcome is pushed only after the chat closes, matched to the send by its
        // timestamp. idle gives the app time to record the failure before the row is tapped again.
        long sentAt = app.request(102, 4, 2).getLongValue("timestamp");
        app.click(R.id.fragment_exit);
        app.until("the chat closed", () -> chat() == null);
        app.server.push("{\"service_id\":102,\"api_id\":4,\"error_no\":\"2\",\"timestamp\":" + sentAt + "}");
        app.idle(300);
        app.clickRowWith(R.id.person_list, "Wang");
        app.until("the send marked failed", () -> app.rowTexts(R.id.chat_list).contains("running late\n哎呀呀，好友把你删除了!"));
    }

    @Test
    public void olderHistoryLoadsAtTheTop() throws Exception {
        app = new AppDriver().signedIn(11, "Li");
        for (int i = 1; i <= 12; i++) {
            new MessageDB().insertAEntity(message(42, 11, "line " + i, 100000 - i * 1000));
        }
        new PersonDB().insertAEntity(ConversationListTest.row("42", "Wang", "line 12", 0));
        app.start();
        app.click(R.id.main_menu_xiaoxi);
        app.clickRowWith(R.id.person_list, "Wang");
        String rows = app.rowTexts(R.id.chat_list);
        assertTrue(rows, rows.startsWith("line 3\n") && rows.endsWith("line 12"));

        AbsListView list = chat().chatList;
        list.setSelection(0);
        app.idle(50);
        // setSelection does not report a scroll state. So the chat's own listener is taken from
        // AbsListView's private mOnScrollListener field and told the list came to rest at its top,
        // which starts the older load.
        java.lang.reflect.Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        app.until("the older lines", () -> app.rowTexts(R.id.chat_list).startsWith("line 1\nline 2\nline 3\n"));
    }

    @Test
    public void facesGoIntoTheTextAndStickersAreSentAtOnce() throws Exception {
        app = new AppDriver().signedIn(8, "Li");
        app.server.reply(102, 4, "0", null);
        openChatWithWang(8);
        app.click(R.id.emoji_toggle);
        app.until("the faces", () -> app.view(R.id.test_emoji_viewgroup).isShown());

        // The first emoji page holds faces: a tapped face goes into the input, and send_btn sends
        // it as type 0 text like any other.
        GridView faces = (GridView) chat().emojiPageViews.get(0).findViewById(R.id.emoji_gridView);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        String face = ((EditText) app.view(R.id.inputWords)).getText().toString();
        assertFalse(face.isEmpty());
        app.click(R.id.send_btn);
        assertEquals(face, sentMessage(1).getString("message"));
        assertEquals(0, sentMessage(1).getIntValue("type"));

        // The second icon turns the pager to page 1, the stickers. A tapped sticker is sent at
        // once, with no send_btn, as type 2 with a message starting "0,bear,", and its row shows
        // chat_emoji.
        app.tap(((ViewGroup) app.view(R.id.emoji_icon_list)).getChildAt(1));
        assertEquals(1, chat().emojiViewPager.getCurrentItem());
        GridView stickers = (GridView) chat().emojiPageViews.get(1).findViewById(R.id.emoji_gridView);
        stickers.performItemClick(stickers.getAdapter().getView(0, null, stickers), 0, 0);
        JSONObject sticker = sentMessage(2);
        assertEquals(2, sticker.getIntValue("type"));
        assertTrue(sticker.getString("message"), sticker.getString("message").startsWith("0,bear,"));
        app.until("the sticker in the chat", () -> lastRow().findViewById(R.id.chat_emoji).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPhotoIsUploadedThenSentAndMessagesCanBeCopiedOrDeleted() throws Exception {
        app = new AppDriver().signedIn(9, "Li");
        app.server.reply(102, 4, "0", null);
        openChatWithWang(9);

        // In the long-press menu, copy puts the text on the clipboard. Delete removes the message
        // from the list and from MessageDB, which is read back for chat 42.
        app.longClickText("see you");
        app.clickOnTop(app.activity.getString(R.string.copy));
        ClipboardManager clipboard = (ClipboardManager) app.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("see you", clipboard.getText().toString());
        app.longClickText("are you coming?");
        app.clickOnTop(app.activity.getString(R.string.delete));
        assertFalse(app.rowTexts(R.id.chat_list).contains("are you coming?"));
        for (MessageRecord m : new MessageDB().searchNewHistoryMessageRecord(42L)) {
            assertFalse("deleted from the phone", "are you coming?".equals(m.getMessage()));
        }

        app.click(R.id.picture_upload);
        // The photo button starts ImageGridActivity for a result; the picked item is fed back as
        // RESULT_OK through the activity's shadow.
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(photo());
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        JSONObject image = sentMessage(1);
        assertEquals(1, image.getIntValue("type"));
        assertEquals(42, image.getIntValue("toUid"));
        // A type 1 message holds only an id, so the photo must sit in uploadFolder as that id plus
        // ".jpg", with some bytes in it.
        File uploaded = new File(app.uploadFolder, image.getString("message") + ".jpg");
        assertTrue(uploaded + " uploaded", uploaded.length() > 0);

        // The new image row shows image_model, and clicking chat_image opens ImageViewerFragment.
        View row = lastRow();
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_model).getVisibility());
        row.findViewById(R.id.chat_image).performClick();
        app.until("the big image", () -> app.fragment("bigImageFragment") instanceof ImageViewerFragment);
    }

    /**
     * Writes a 40×30 bitmap as a JPEG at quality 90 to a temp file, so the picker result points at
     * a real image file.
     */
    static ImageItem photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = file.getName();
        return item;
    }

    /**
     * Builds the event with the same down time and event time, at point (5,5).
     */
    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
    }

    @Test
    public void voiceTooShortIsRefusedAndARecordingIsUploadedSentAndPlayed() throws Exception {
        // the device: the card is in, and whatever the recorder wrote to holds three seconds of sound
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs when a player is given a file. It appends 64 bytes so the file is not empty, and
        // reports 3000 ms, which matches the "3" in the sent message.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File((String) ReflectionHelpers.getField(source, "dataSource"));
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                out.write(new byte[64]);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(3000, 0);
        });
        // Holds the last MediaPlayer created. It is reset to null just before the tap, so only a
        // player made by that tap counts.
        final MediaPlayer[] played = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        app = new AppDriver().signedIn(10, "Li");
        app.server.reply(102, 4, "0", null);
        openChatWithWang(10);
        app.click(R.id.voice_toggle);
        app.idle(200);
        View talk = app.view(R.id.voice_touch);
        assertTrue(talk.isShown());

        // Pressing changes yuyin_title at once. Releasing straight away is refused as too short,
        // and the first message sent later is the voice one.
        press(talk, MotionEvent.ACTION_DOWN);
        assertEquals("松开发送", ((TextView) app.view(R.id.yuyin_title)).getText().toString());
        press(talk, MotionEvent.ACTION_UP);
        assertEquals("录制时间太短!", app.lastToast());

        press(talk, MotionEvent.ACTION_DOWN);
        // Held for 1600 ms the recording is accepted. Its message is "id,seconds": the id names an
        // .amr file in uploadFolder, and the seconds are 3.
        app.idle(1600);
        press(talk, MotionEvent.ACTION_UP);
        JSONObject voice = sentMessage(1);
        assertEquals(3, voice.getIntValue("type"));
        String[] parts = voice.getString("message").split(",");
        assertEquals("3", parts[1]);
        assertTrue(new File(app.uploadFolder, parts[0] + ".amr").exists());
        app.until("the voice row", () -> app.rowTexts(R.id.chat_list).endsWith("3"));

        // opened again, the chat plays the recording kept on the phone
        app.click(R.id.fragment_exit);
        // Reopened, the chat's last row is the voice message read from the phone, and tapping it
        // must start a player.
        app.clickRowWith(R.id.person_list, "Wang");
        played[0] = null;
        lastRow().findViewById(R.id.voice_model).performClick();
        assertTrue(played[0] != null && played[0].isPlaying());
    }

    @Test
    public void aPostCardFromTheFeedGoesAheadOfTheFirstMessage() throws Exception {
        // Gives the app a location through the baidu.location property before it starts; stop
        // clears it.
        System.setProperty("baidu.location", "39.9,116.3,Gate");
        app = new AppDriver().signedIn(12, "Li");
        // The feed reply is one post, id 30, by Wang. Its chat_btn opens the chat with 42, which
        // asks 101/9.
        app.server.reply(110, 18, "0", "[{\"id\":30,\"uid\":42,\"userName\":\"Wang\",\"chatType\":1,\"type\":1,"
                + "\"createTime\":1500000000000,\"content\":\"lake at dawn\",\"userEntity\":{\"uid\":42,\"nickName\":\"Wang\",\"sex\":\"1\"}}]");
        app.server.reply(102, 4, "0", null);
        app.start();
        app.until("the post", () -> app.shows("lake at dawn"));
        app.click(R.id.chat_btn);
        assertEquals("42", app.request(101, 9).getJSONArray("args").getString(0));
        // The post waits as a card at list_top, its time line starting "Wang发布于", until something
        // is sent.
        assertTrue(app.view(R.id.list_top).isShown());
        assertTrue(((TextView) app.view(R.id.campus_time)).getText().toString().startsWith("Wang发布于"));

        app.type(R.id.inputWords, "is this the north lake?");
        app.click(R.id.send_btn);
        // The first send is the card itself: type 5, with the post as JSON in the message. The
        // typed text follows as the second send. The card then leaves the top and pendingMessage
        // is cleared.
        JSONObject card = sentMessage(1);
        assertEquals(5, card.getIntValue("type"));
        assertEquals("lake at dawn", JSON.parseObject(card.getString("message")).getString("content"));
        assertEquals("is this the north lake?", sentMessage(2).getString("message"));
        app.until("the card leaves the top", () -> !app.view(R.id.list_top).isShown());
        assertNull(chat().pendingMessage);
    }
}
