/*
 * Checks the student authentication form reached from the me tab, against queued replies for the
 * held state, the school search and the submission. start signs in uid 7, starts the app and opens
 * the me tab, so each test begins there, and stop closes the driver after each. One test shows a
 * held state as read-only. The other fills the form from blank, uploads a card photo, submits, and
 * checks the auth state stored with the user.
 */
package com.torlalor.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.view.DatePickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Student authentication from the me tab: the state the server holds (101/8) fills the form; a new
 * one takes school (105/1), major, year, degree and a student-card photo, which is uploaded before
 * the submission (101/13).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
    private AppDriver app;

    @Before
    public void start() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        app.start();
        app.click(R.id.main_menu_me);
    }

    @After
    public void stop() throws Exception {
        app.close();
    }

    @Test
    public void theStateHeldShowsLocked() throws Exception {
        // With authState 2 the form shows yirenzheng, with its fields filled and disabled and the
        // photo link shown.
        app.server.reply(101, 8, "0", JSON.parseObject("{\"authState\":2,\"realName\":\"Li Lei\",\"school\":\"North University\","
                + "\"major\":\"Science\",\"classGrade\":\"2015-09-01\",\"education\":\"本科\",\"studentImgUrl\":\"http://img.example/7.jpg\"}"));
        app.click(R.id.self_certificate_layout);
        assertEquals("[\"\"]", app.request(101, 8).getJSONArray("args").toJSONString());
        app.until("the state", () -> app.shows(app.activity.getString(R.string.yirenzheng)));
        assertTrue(app.shows("North University"));
        assertTrue(app.shows("2015-09-01"));
        assertFalse(app.view(R.id.user_real_name).isEnabled());
        assertTrue(app.view(R.id.see_auth_img).isShown());
    }

    @Test
    public void submitANewAuthenticationWithTheCardPhoto() throws Exception {
        // Error "1" on the state leaves the form blank; idle lets that reply be handled before
        // typing starts.
        app.server.reply(101, 8, "1", null);
        app.click(R.id.self_certificate_layout);
        app.request(101, 8);
        app.idle(200);
        app.type(R.id.user_real_name, "Li Lei");
        // A submission with a name but no card photo is refused with a toast.
        app.click(R.id.auth_btn);
        assertEquals("请选择认证图片", app.lastToast());

        // Each school in the search reply carries its majors, so picking row 0 in both lists gives
        // North University and Science. The search sends the typed text as its one argument.
        app.server.reply(105, 1, "0", JSON.parseArray("[{\"schoolname\":\"North University\",\"allMajor\":[{\"id\":4,\"name\":\"Science\"}]}]"));
        app.click(R.id.select_school);
        app.type(R.id.select_school_text, "North");
        assertEquals("[\"North\"]", app.request(105, 1).getJSONArray("args").toJSONString());
        app.until("the schools found", () -> ((android.widget.AdapterView<?>) app.view(R.id.school_list)).getAdapter() != null
                && app.rowTexts(R.id.school_list).contains("North University"));
        app.clickRow(R.id.school_list, 0);
        app.click(R.id.select_major);
        app.clickRow(R.id.major_list, 0);
        app.until("the school chosen", () -> app.shows("North University"));
        assertTrue(app.shows("Science"));

        app.click(R.id.ruxuenianfen);
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Months count from 0 here: updateDate(2015, 8, 1) comes out as classGrade "2015-09-01".
        date.updateDate(2015, 8, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.click(R.id.xueli);
        // Item 2 of the degree list is the one sent as 本科, and zhuanye's text goes out as
        // majorMatched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        app.type(R.id.zhuanye, "Physics");

        app.click(R.id.add_auth_img);
        // The card photo goes through the same picker round trip as a chat photo, and once chosen
        // it is shown at see_auth_img.
        Intent picker = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
        chosen.add(photo());
        shadowOf(app.activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, chosen));
        app.until("the photo shown", () -> app.view(R.id.see_auth_img).isShown());

        app.server.reply(101, 13, "0", null);
        app.click(R.id.auth_btn);
        // The submission is one JSON argument holding the form fields and uid 7. The only file in
        // uploadFolder starts with its studentImgId, so the photo was uploaded once, under that
        // id.
        JSONObject auth = JSON.parseObject(app.request(101, 13).getJSONArray("args").getString(0));
        assertEquals("Li Lei", auth.getString("realName"));
        assertEquals("North University", auth.getString("school"));
        assertEquals("Science", auth.getString("major"));
        assertEquals("2015-09-01", auth.getString("classGrade"));
        assertEquals("本科", auth.getString("education"));
        assertEquals("Physics", auth.getString("majorMatched"));
        assertEquals(7L, auth.getLongValue("uid"));
        String[] uploaded = app.uploadFolder.list();
        assertEquals(1, uploaded.length);
        assertTrue(uploaded[0].startsWith(auth.getString("studentImgId")));
        // After the success toast the form closes, and the local user record holds authState 1.
        app.until("the outcome", () -> "上传认证信息成功！".equals(app.lastToast()));
        app.until("the form closed", () -> app.fragment("AuthenticationFragment") == null);
        // the new state is stored with the user, for the next start
        assertEquals(Integer.valueOf(1), UserPreferences.getInstance(app.activity.getController()).getLocalEntity().getAuthState());
    }

    /**
     * Writes a 40×30 JPEG at quality 90 to a temp file, so the picker result points at a real
     * image.
     */
    private ImageItem photo() throws Exception {
        File file = File.createTempFile("card", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getPath();
        item.name = file.getName();
        return item;
    }
}
