package com.torlalor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.NotifyRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.common.util.MD5;
import org.xutils.x;

// a plain Application: these parts need only xUtils, which the test starts itself
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbConfigTest {

    @Test
    public void upgradeAddsTheColumnsARecordGained() throws Exception {
        x.Ext.init(RuntimeEnvironment.getApplication());
        // version 1: a NotifyRecord table from before the record had desc, content and timestamp
        DbManager v1 = DbConfig.getDbManager("upgrade", null, 1);
        v1.execNonQuery("create table NotifyRecord (id INTEGER PRIMARY KEY, type TEXT)");
        v1.execNonQuery("insert into NotifyRecord (id, type) values (7, '-2')");
        v1.close();

        DbManager v2 = DbConfig.getDbManager("upgrade", null, 2);
        try {
            Cursor cursor = v2.execQuery("pragma table_info(NotifyRecord)");
            List<String> columns = new ArrayList<String>();
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            assertTrue(columns.toString(), columns.containsAll(java.util.Arrays.asList("desc", "content", "timestamp")));

            // the old row is kept, and a record with the new fields is stored and read back
            NotifyRecord record = new NotifyRecord();
            record.setType("-2");
            record.setDesc("系统通知");
            record.setTimestamp(42L);
            v2.saveBindingId(record);
            List<NotifyRecord> rows = v2.selector(NotifyRecord.class).orderBy("id").findAll();
            assertEquals(2, rows.size());
            assertEquals(Long.valueOf(7), rows.get(0).getId());
            assertEquals("系统通知", rows.get(1).getDesc());
            assertEquals(42L, rows.get(1).getTimestamp());
        } finally {
            v2.close();
        }
    }
    @Test
    @Config(application = com.torlalor.MyApplication.class)
    public void theAppUpgradesTheUsersDatabaseAtStart() throws Exception {
        AppDriver app = new AppDriver().signedIn(7, "Li");
        try {
            // version 200 kept a conversation in a table from before the avatar, group and sex fields
            Context context = RuntimeEnvironment.getApplication();
            File file = new File(context.getFilesDir(), "campus" + MD5.md5("7").substring(0, 8) + ".db");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            old.execSQL("create table ChatPersonRecord (id INTEGER PRIMARY KEY, uid TEXT, name TEXT, lastWords TEXT,"
                    + " lastDate DATETIME, notRead INTEGER, top INTEGER, type INTEGER)");
            old.execSQL("insert into ChatPersonRecord (uid, name, lastWords, lastDate, notRead, top, type) values ('8', 'Wang', 'See you', 0, 2, 0, 0)");
            old.setVersion(200);
            old.close();

            app.start();
            assertEquals("2", ((TextView) app.view(R.id.main_menu_xiaoxi_notice)).getText().toString());
            app.click(R.id.main_menu_xiaoxi);
            assertTrue(app.screenTexts(), app.shows("Wang") && app.shows("See you"));
            ChatPersonRecord kept = new PersonDB().searchPerson("8");
            kept.setHeadImage("8.png");
            new PersonDB().updateAEntity(kept);
            assertEquals("8.png", new PersonDB().searchPerson("8").getHeadImage());
        } finally {
            app.close();
        }
    }
}
