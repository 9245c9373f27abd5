/*
 * Exercises FriendsDB on a real xUtils database under Robolectric. The test inserts records of
 * several relation types and checks which uids each query returns; closeDb releases the handle
 * after every test.
 */
package com.torlalor.db;

import static org.junit.Assert.assertEquals;

import com.torlalor.db.record.FriendsRecord;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

// a plain Application: these parts need only xUtils, which the test starts itself
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FriendsDBTest {

    private FriendsDB db;

    @After
    public void closeDb() throws Exception {
        if (db != null) {
            // Runs even when an assertion failed, so the handle opened by the test is always
            // closed.
            db.db.close();
        }
    }

    private static FriendsRecord friend(long uid, int relationType) {
        FriendsRecord record = new FriendsRecord();
        record.setUid(uid);
        record.setShowName("user" + uid);
        record.setRelationType(relationType);
        return record;
    }

    private static List<Long> uids(List<FriendsRecord> records) {
        List<Long> uids = new ArrayList<Long>();
        for (FriendsRecord record : records) {
            uids.add(record.getUid());
        }
        // Sorting makes the comparisons independent of the order in which the database returns
        // rows.
        java.util.Collections.sort(uids);
        return uids;
    }

    @Test
    public void fansWatchAndInviteSetsFollowRelationType() {
        x.Ext.init(RuntimeEnvironment.getApplication());
        db = new FriendsDB();
        db.deleteAEntity(0);
        db.insertAEntity(friend(1, 1)); // mutual
        db.insertAEntity(friend(3, 3)); // watched
        db.insertAEntity(friend(4, 4)); // fan
        db.insertAEntity(friend(6, 6)); // none of the three
        db.insertAEntity(friend(1, 1)); // same uid and relationType: not stored twice

        // Types 1 and 4 count as fans, giving uids 1 and 4. Had the duplicate insert of uid 1 been
        // stored, the count would be 3.
        assertEquals(java.util.Arrays.asList(1L, 4L), uids(db.getFansList()));
        assertEquals(2, db.getFansNum());
        // The watch list takes types 1 and 3, the invite list only 3, and the friends list only 1;
        // uid 6 with type 6 is in none of them.
        assertEquals(java.util.Arrays.asList(1L, 3L), uids(db.getWatchList()));
        assertEquals(2, db.getGuanzhuNum());
        assertEquals(java.util.Arrays.asList(3L), uids(db.getInviteList(0)));
        assertEquals(java.util.Arrays.asList(1L), uids(db.getFriendsList()));

        // a fan who is followed back becomes mutual: in both the fans and the watch set
        db.updateRelationType(4, 1);
        // Once uid 4 is changed to type 1 it joins the watch list and stays in the fans list,
        // because type 1 belongs to both.
        assertEquals(java.util.Arrays.asList(1L, 3L, 4L), uids(db.getWatchList()));
        assertEquals(java.util.Arrays.asList(1L, 4L), uids(db.getFansList()));
    }
}
