/*
 * Walks the resume page through one signed-in session. Each fake-backend answer is queued before
 * the click that asks for it, and the test then checks both the request's args and what the page
 * shows. Education rows come from 112/3 answers built by the education helpers. count tracks how
 * often that list is requested, so each edit, add and delete can wait for the refresh that
 * follows. Form views are reached through onTop because the resume rows reuse the form's ids.
 * Dates are picked in the date dialog, whose months are zero-based.
 */
package com.torlalor.ui.baijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.ui.view.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.GregorianCalendar;

/**
 * The resume - its education rows (112/3, three at most) and the resume text saved
 * (101/6); an education filled in with the school search (105/1), the school's majors and a
 * degree, with the code's messages for what is missing, then its dates, and added (112/0); an
 * education edited (112/1) and deleted (112/4), the rows asked again after each.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    private AppDriver app;

    @After
    public void stop() throws Exception {
        app.close();
    }

    /**
     * Defaults to id 5 at North School, the row the test later edits and deletes.
     */
    private static String education(String major, String degree) {
        return education(5, "North School", major, degree);
    }

    /**
     * Every row has uid 7 and the same start and end millis; only id, school, major and degree
     * vary.
     */
    private static String education(int id, String school, String major, String degree) {
        return "{\"id\":" + id + ",\"uid\":7,\"school\":\"" + school + "\",\"major\":\"" + major + "\",\"degree\":\""
                + degree + "\",\"startTime\":1441065600000,\"endTime\":1530403200000}";
    }

    /**
     * Matches on raw request text, so it depends on "service_id" being followed directly by
     * "api_id". For example, count(112, 3) looks for "\"service_id\":112,\"api_id\":3,", and the
     * trailing comma keeps api 30 out.
     */
    private long count(int service, int api) {
        return app.server.requests().stream().filter(r -> r.contains("\"service_id\":" + service + ",\"api_id\":" + api + ",")).count();
    }

    /** The view with id on the page on top; the resume rows below use the form's ids too. */
    private View onTop(int id) {
        // Searches only the view of the fragment currently in fragment_parent, so a form laid over
        // the resume page is found instead of the rows beneath it with the same ids.
        return app.activity.getFragmentManager().findFragmentById(R.id.fragment_parent).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) onTop(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        onTop(id).performClick();
        // The idle lets the page or dialog opened by the click settle before the next step.
        app.idle(350);
    }

    private void pickDate(int year, int month, int day) throws Exception {
        // The latest alert dialog is expected to be the app's DatePickerDialog. The month is
        // zero-based, so (2016, 8, 1) is 1 September 2016.
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(100);
    }

    @Test
    public void resumeTextAndEducationsAreSentAndShown() throws Exception {
        app = new AppDriver().signedIn(7, "Li");
        // The nickName from this reply is the name shown on the resume.
        app.server.reply(101, 1, "0", "{\"uid\":7,\"nickName\":\"Li Lei\",\"sex\":\"0\"}");
        // at most three rows are kept, and with three the add entry goes
        app.server.reply(112, 3, "0", "[" + education("Maths", "本科") + "," + education(6, "East School", "Art", "专科")
                + "," + education(7, "West School", "Law", "本科") + "," + education(8, "Lake School", "Music", "本科") + "]");
        app.start();
        app.click(R.id.main_menu_me);
        app.tapText("我的简历");
        // The education list is requested with the uid as its only argument.
        assertEquals("[\"7\"]", app.request(112, 3).getJSONArray("args").toJSONString());
        app.until("the education rows", () -> app.rowTexts(R.id.edu_experience_listview).contains("North School"));
        ListView rows = (ListView) app.view(R.id.edu_experience_listview);
        // Waits until three children are laid out with the last one ending inside the list's
        // height, so all three rows are fully in sight.
        app.until("three whole rows in sight", () -> rows.getChildCount() == 3 && rows.getChildAt(2).getBottom() <= rows.getHeight()
                && app.shows("West School"));
        // The fourth row of the answer, Lake School, is not shown.
        assertFalse(app.rowTexts(R.id.edu_experience_listview).contains("Lake School"));
        assertFalse(onTop(R.id.edu_experience_add).isShown());
        assertEquals("Li Lei", text(R.id.resume_user_name_text));

        // an education edited: sent with its id, then the rows are asked again and shown
        app.clickRowWith(R.id.edu_experience_listview, "North School");
        // Opening a row fills the form with its values; major Maths appears once the form is
        // loaded.
        app.until("the education in the form", () -> "Maths".equals(text(R.id.education_school_majar)));
        click(R.id.education_degree);
        app.clickOnTop("博士");
        // Both answers are queued before confirming: the update itself and the list requested
        // after it, whose Applied Maths marks the new list.
        app.server.reply(112, 1, "0", education("Maths", "博士"));
        app.server.reply(112, 3, "0", "[" + education("Applied Maths", "博士") + "]");
        click(R.id.add_btn_confirm);
        // The sent row keeps id 5 and its school; only the degree has changed.
        JSONObject sent = JSON.parseObject(app.request(112, 1).getJSONArray("args").getString(0));
        assertEquals(5, sent.getIntValue("id"));
        assertEquals("博士", sent.getString("degree"));
        assertEquals("North School", sent.getString("school"));
        // A count of 2 means the first list request plus the refresh after the edit.
        app.until("the rows asked again", () -> count(112, 3) == 2);
        app.until("the edited row", () -> app.rowTexts(R.id.edu_experience_listview).contains("Applied Maths"));

        // a new education: the code names what is missing, the school is searched and its
        // majors offered
        app.tapText("添加教育经历");
        // On an empty form, confirm reports the school first, and the major cannot be chosen
        // before a school is.
        click(R.id.add_btn_confirm);
        assertEquals("请选择学校！", app.lastToast());
        click(R.id.education_school_majar);
        assertEquals("请先选择学校", app.lastToast());
        // One school with two majors in allMajor; the major list offered after choosing the school
        // comes from this entry.
        app.server.reply(105, 1, "0", "[{\"code\":10001,\"schoolname\":\"South School\",\"allMajor\":[{\"id\":3,\"name\":\"Physics\"},{\"id\":4,\"name\":\"History\"}]}]");
        click(R.id.education_school_select);
        app.type(R.id.select_school_text, "South");
        // The typed text is sent as the only search argument.
        assertEquals("[\"South\"]", app.request(105, 1).getJSONArray("args").toJSONString());
        app.until("the found school", () -> app.rowTexts(R.id.school_list).contains("South School"));
        app.clickRowWith(R.id.school_list, "South School");
        app.until("the chosen school", () -> "South School".equals(text(R.id.education_school)));
        click(R.id.education_school_majar);
        app.clickRowWith(R.id.major_list, "History");
        app.until("the chosen major", () -> "History".equals(text(R.id.education_school_majar)));
        click(R.id.add_btn_confirm);
        // Each confirm reports the next missing field in turn: the degree here, then the start
        // date.
        assertEquals("请选择学历！", app.lastToast());
        click(R.id.education_degree);
        app.clickOnTop("研究生");
        assertEquals("研究生", text(R.id.education_degree));
        click(R.id.add_btn_confirm);
        assertEquals("请选择开始！", app.lastToast());
        click(R.id.education_from_time);
        pickDate(2016, 8, 1);
        // The picked month 8 is shown one-based, so the date appears as 20160901.
        assertEquals("20160901", text(R.id.education_from_time));
        click(R.id.education_to_time);
        pickDate(2020, 5, 30);
        click(R.id.add_btn_confirm);
        JSONObject added = JSON.parseObject(app.request(112, 0).getJSONArray("args").getString(0));
        assertEquals("South School", added.getString("school"));
        assertEquals("History", added.getString("major"));
        // The sent start and end equal the local-time millis of the picked days, built with the
        // same zero-based months.
        assertEquals(new GregorianCalendar(2016, 8, 1).getTimeInMillis(), added.getLongValue("startTime"));
        assertEquals(new GregorianCalendar(2020, 5, 30).getTimeInMillis(), added.getLongValue("endTime"));
        // A count of 3 means the list was requested again after the add.
        app.until("the rows asked again", () -> count(112, 3) == 3);

        // an education deleted from its form, then the rows are asked again
        app.server.reply(112, 3, "0", "[]");
        app.clickRowWith(R.id.edu_experience_listview, "North School");
        click(R.id.edu_del);
        // The delete sends only the row's id, 5.
        assertEquals("[\"5\"]", app.request(112, 4).getJSONArray("args").toJSONString());
        app.until("the rows asked again", () -> count(112, 3) == 4);
        app.until("no row left", () -> ((ListView) app.view(R.id.edu_experience_listview)).getAdapter().getCount() == 0);
        // With no rows left, the resume_add_edu entry is visible.
        assertEquals(View.VISIBLE, onTop(R.id.resume_add_edu).getVisibility());

        // the resume text is counted, sent with one's id, and the page closes
        ((EditText) onTop(R.id.resume_conent)).setText("I like maths");
        assertEquals("12", text(R.id.char_num_limit));
        app.server.reply(101, 6, "0", "{\"uid\":7,\"content\":\"I like maths\"}");
        click(R.id.torlalor_menu_save_btn);
        JSONObject resume = JSON.parseObject(app.request(101, 6).getJSONArray("args").getString(0));
        // The uid comes from the signed-in user 7.
        assertEquals(7, resume.getIntValue("uid"));
        assertEquals("I like maths", resume.getString("content"));
        // The page is removed once the save has been handled.
        app.until("the page closed", () -> app.fragment("ResumeFragment") == null);
    }
}
