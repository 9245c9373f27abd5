/*
 * Checks the database upgrade at app start. The test writes a version-200 database by hand at the
 * path the app opens for the signed-in user, then starts the app. It reads the old conversation
 * back through the screen and through PersonDB. The final head-image write and read succeed only
 * if the upgrade kept the row and added that column.
 */
package com.torlalor.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.torlalor.AppDriver;
import com.torlalor.R;
import com.torlalor.db.record.ChatPersonRecord;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.common.util.MD5;

/**
 * The local database: the app upgrades the user's database at start, keeping its rows and adding
 * the columns that the records' new fields need.
 */
@RunWith(RobolectricTestRunner.class)
public class DbConfigTest {

    @Test
    public void theAppUpgradesTheUsersDatabaseAtStart() throws Exception {
        AppDriver app = new AppDriver().signedIn(7, "Li");
        try {
            // version 200 kept a conversation in a table from before the avatar, group and sex fields
            Context context = RuntimeEnvironment.getApplication();
            // The name must match the one the app derives for uid 7: the prefix plus the first
            // eight hex characters of the uid's MD5. Otherwise the app would open another file and
            // the old row would not be there.
            File file = new File(context.getFilesDir(), "campus" + MD5.md5("7").substring(0, 8) + ".db");
            SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
            old.execSQL("create table ChatPersonRecord (id INTEGER PRIMARY KEY, uid TEXT, name TEXT, lastWords TEXT,"
                    + " lastDate DATETIME, notRead INTEGER, top INTEGER, type INTEGER)");
            old.execSQL("insert into ChatPersonRecord (uid, name, lastWords, lastDate, notRead, top, type) values ('8', 'Wang', 'See you', 0, 2, 0, 0)");
            // Version 200 marks the file as the old schema that the upgrade starts from.
            old.setVersion(200);
            old.close();

            app.start();
            // The badge shows the row's notRead value 2, so the row survived the upgrade.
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
