package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Edit one's profile from the me tab - the form filled from the stored user, a new head
 * image uploaded and announced (101/5), its failure and success reported, the saved profile sent
 * (101/2) and shown on the tab, and the code's own message for an empty nick name.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEditTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void editProfileSendsAndShowsIt() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.server.reply(101, 1, "0", "{\"uid\":7,\"nickName\":\"Li Lei\",\"signture\":\"hello\",\"sex\":\"0\"}");
        app.start();
        app.click(R.id.main_menu_me);
        app.tapText("编辑资料");
        app.until("the stored profile in the form", () -> app.shows("Li Lei") && app.shows("男"));

        // the head image: picked, uploaded, announced by its upload name, the reply's user kept
        app.click(R.id.user_edit_head_img);
        ShadowActivity.IntentForResult pick = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File image = new File(app.uploadFolder.getParentFile(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Uri picked = Uri.parse("content://picker.example/images/3");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_data"));
        row.setResults(new Object[][]{{image.getAbsolutePath()}});
        shadowOf(app.activity.getContentResolver()).setCursor(picked, row);
        // answered without the user, the code reports an error; answered with it, success
        app.server.reply(101, 5, "1", null);
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String bucket = app.request(101, 5).getJSONArray("args").getString(0);
        assertTrue(new File(app.uploadFolder, "head.jpg").isFile());
        app.until("the failure reported", () -> "发生错误！".equals(app.lastToast()));
        app.server.reply(101, 5, "0", "{\"uid\":7,\"nickName\":\"Li Lei\",\"headImgUrl\":\"http://img.example/head.jpg\"}");
        shadowOf(app.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        app.until("the head image reported", () -> "更新成功".equals(app.lastToast()));

        // an empty nick name is refused with the code's message
        app.type(R.id.user_edit_nick_name, " ");
        app.click(R.id.user_edit_save);
        assertEquals("请填写昵称", app.lastToast());
        assertNull(app.server.awaitRequest(101, 2, 200));

        app.type(R.id.user_edit_nick_name, "Lily");
        app.click(R.id.user_edit_sex);
        app.clickOnTop("女");
        app.type(R.id.user_edit_signture, "new words");
        app.server.reply(101, 2, "0", "{}");
        app.click(R.id.user_edit_save);
        JSONObject sent = JSON.parseObject(app.request(101, 2).getJSONArray("args").getString(0));
        assertEquals("Lily", sent.getString("nickName"));
        assertEquals("1", sent.getString("sex"));
        assertEquals("new words", sent.getString("signture"));
        assertEquals(bucket, sent.getString("headImgId"));
        app.until("the me tab with the saved profile", () -> app.shows("Lily") && app.shows("new words"));
        assertFalse(app.shows("保存"));
    }
}
