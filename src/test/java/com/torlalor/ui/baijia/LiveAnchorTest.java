/*
 * Covers the anchor's side of going live, where the reply to 118/16 picks the page. Error "1"
 * opens the ID-card page, where two images are picked and uploaded before 118/0 sends the
 * application. Error "0" with a room opens the broadcast page. That page runs a 118/6 heartbeat,
 * shows pushed barrage, renames the room, lists gifts received and closes with 118/20. live must
 * run before openLive, because openLive starts the app and the 118/16 reply has to be queued
 * first.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Going live: "我要直播" asks 118/16; its reply opens the ID-card page (ID images uploaded,
 * 118/0) or the broadcast page (the recorder stand-in, its heartbeat 118/6, the room name 118/3,
 * the gifts received 118/22 and 118/8).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /** The app whose reply to "我要直播" (118/16) the test gives; not started yet. */
    AppDriver live(String errorNo, Object data) throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(118, 16, errorNo, data);
        return app;
    }

    /**
     * Starts the app and goes to the live tab; the 118/16 request is checked to carry no
     * arguments.
     */
    void openLive() throws Exception {
        app.start();
        app.click(R.id.main_menu_faxian);
        app.click(R.id.label_live);
        app.tapText("我要直播");
        assertEquals("[]", app.request(118, 16).getString("args"));
    }

    /**
     * Picks one ID-card image through the image picker's result. uploads is the file count the
     * upload folder must reach, so the second pick passes 2. A real 40x30 JPEG is written so the
     * app gets a file it can decode.
     */
    void pickIdCard(int view, int requestCode, int uploads) throws Exception {
        app.clickIn("LiveAuthFragment", view);
        ShadowActivityResult started = new ShadowActivityResult(shadowOf(app.activity).getNextStartedActivityForResult());
        assertEquals(ImageGridActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        File file = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(item);
        // The result goes back with the intent and request code that were started, so the page
        // that asked receives it.
        shadowOf(app.activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        // Waits for both the new file and the controller to stop loading, so the next pick or
        // submit does not race the upload.
        app.until("the image uploaded", () -> app.uploadFolder.list().length == uploads && !app.activity.getController().isLoading());
    }

    /**
     * Keeps the intent and request code of the page started for a result, failing at once if none
     * was started.
     */
    static class ShadowActivityResult {
        final Intent intent;
        final int requestCode;

        ShadowActivityResult(org.robolectric.shadows.ShadowActivity.IntentForResult started) {
            assertNotNull("a page started for a result", started);
            intent = started.intent;
            requestCode = started.requestCode;
        }
    }

    @Test
    public void applyingToGoLiveSendsTheIdCards() throws Exception {
        live("1", null);
        openLive();
        app.until("the ID-card page", () -> app.fragment("LiveAuthFragment") != null);
        // Submitting before any image is picked only shows a toast.
        app.clickIn("LiveAuthFragment", R.id.submit);
        assertEquals("请选择图片", app.lastToast());

        // The two card views are expected to use request codes 11 and 12.
        pickIdCard(R.id.idcard1, 11, 1);
        pickIdCard(R.id.idcard2, 12, 2);
        app.server.reply(118, 0, "0", null);
        app.clickIn("LiveAuthFragment", R.id.submit);
        JSONObject card = JSON.parseObject(app.request(118, 0).getJSONArray("args").getString(0));
        assertEquals(7, card.getIntValue("anchorId"));
        assertNotNull(card.getString("idcardimg1"));
        assertNotNull(card.getString("idcardimg2"));
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("主播申请审核中，请耐心等待", shadowOf(prompt).getMessage().toString());
        // The waiting prompt has no visible confirm button; the page closes on its own after it.
        assertFalse(prompt.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        app.until("the page closed", () -> app.fragment("LiveAuthFragment") == null);
    }

    @Test
    public void broadcastingShowsTheRoomAroundTheRecorder() throws Exception {
        // The room's "0" viewer count comes from 118/16, while the 118/6 info says "12" viewers
        // and a score of 30.
        JSONObject room = LiveRoomsTest.room(7, "My study room", "0");
        room.put("pushurl", "rtmp://push.example/7");
        JSONObject info = LiveRoomsTest.room(7, "My study room", "12");
        info.put("anchorScore", 30);
        JSONObject record = new JSONObject();
        record.put("count", 3);
        record.put("score", 30);
        JSONObject rose = new JSONObject();
        rose.put("id", 301);
        rose.put("name", "Rose");
        record.put("liveGiftEntity", rose);
        // The gift sender's user entity is borrowed from a room built for user 22.
        record.put("userEntity", ((JSONObject) LiveRoomsTest.room(22, "", "0")).getJSONObject("userEntity"));
        JSONArray records = new JSONArray();
        records.add(record);
        JSONObject fans = new JSONObject();
        fans.put("score", 30);
        fans.put("topFans", new JSONArray());
        live("0", room);
        app.server.reply(118, 6, "0", info);
        openLive();
        app.until("the broadcast page", () -> app.fragment("LivePublicFragment") != null);
        assertTrue(app.shows("My study room"));
        // The recorder's camera-or-mic failure toast is awaited before the heartbeat checks.
        app.until("the recorder's camera error", () -> ShadowToast.showedToast("摄像头或MIC打开失败！请确认您已开启相关硬件使用权限！"));
        assertEquals("[\"7\"]", app.request(118, 6).getString("args"));
        app.until("the viewers", () -> app.shows("12") && app.shows("30"));
        // Advancing the main looper by 15 seconds must bring at least one more heartbeat, so a
        // second 118/6 request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        app.request(118, 6, 2);

        JSONObject barrage = new JSONObject();
        barrage.put("type", 2);
        barrage.put("context", "hello from the back row");
        barrage.put("userEntity", ((JSONObject) LiveRoomsTest.room(22, "", "0")).getJSONObject("userEntity"));
        // A push is framed like a reply, with service_id, api_id, error_no and data.
        JSONObject pushed = new JSONObject();
        pushed.put("service_id", 118);
        pushed.put("api_id", 9);
        pushed.put("error_no", "0");
        pushed.put("data", barrage);
        app.server.push(pushed.toJSONString());
        // On this page the barrage line is the school, " - ", the shown name, then the text with
        // no separator.
        app.until("the viewer's barrage", () -> app.shows("North school - Anchor 22hello from the back row"));
        // a viewer with no school shows as from an unknown one
        barrage.put("userEntity", JSON.parseObject("{\"uid\":23,\"showName\":\"Wang\"}"));
        pushed.put("data", barrage);
        app.server.push(pushed.toJSONString());
        app.until("the barrage after it", () -> app.shows("未知学校 - Wanghello from the back row"));

        app.clickIn("LivePublicFragment", R.id.xiugaifangjianming_img);
        app.type(R.id.fangjianming, "Exam week");
        // The second click on the edit icon sends the typed name as the only argument of 118/3.
        app.clickIn("LivePublicFragment", R.id.xiugaifangjianming_img);
        assertEquals("[\"Exam week\"]", app.request(118, 3).getString("args"));

        app.server.reply(118, 22, "0", records);
        app.server.reply(118, 8, "0", fans);
        app.clickIn("LivePublicFragment", R.id.live_anchor_liwu_btn);
        // The gifts received are asked for with two string arguments, "0" and "10", and the
        // anchor's fans with the uid.
        assertEquals("[\"0\",\"10\"]", app.request(118, 22).getString("args"));
        assertEquals("[\"7\"]", app.request(118, 8).getString("args"));
        ListView received = (ListView) Grading.inPopup(R.id.receive_gift_list);
        // At least one row is enough here, since the popup may add rows of its own.
        app.until("the gifts received", () -> received.getAdapter().getCount() >= 1);
        Grading.inPopup(R.id.guanbi_btn).performClick();

        // Closing the broadcast page sends 118/20 before the page goes away.
        app.clickIn("LivePublicFragment", R.id.live_nav_left_close);
        app.request(118, 20);
        app.until("the page closed", () -> app.fragment("LivePublicFragment") == null);
    }
}
