/*
 * Caches short user profiles as SimpleUserRecord rows keyed by uid. Callers can insert, find,
 * delete, set the relation type, or save or update a whole record. Each DbException is printed
 * instead of being passed to the caller.
 */
package com.torlalor.db;

import com.torlalor.db.record.SimpleUserRecord;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SimpleUserDB {
    DbManager db;

    public SimpleUserDB() {
        db= DbConfig.getDbManager("campus");

    }

    public void delete( SimpleUserRecord simpleUserRecord){
        try {
            // Deletes every row with the record's uid, whatever its primary key.
            db.delete(SimpleUserRecord.class,WhereBuilder.b("uid","=",simpleUserRecord.getUid()));
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    public SimpleUserRecord findUserByUid(Long uid){
        SimpleUserRecord simpleUserRecord = null;
      try {
          // A DbException is printed, and the caller gets null just as when no
          // user matches.
          simpleUserRecord = (SimpleUserRecord) db.selector(SimpleUserRecord.class).where("uid","=",uid).findFirst();
        } catch (DbException e) {
          e.printStackTrace();
      }

        return simpleUserRecord;
    }

    public void insertUser(SimpleUserRecord simpleUserRecord){
        try {
            // Inserts the row and binds the generated id onto simpleUserRecord.
            db.saveBindingId(simpleUserRecord);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    public void updateRelationType(long uid ,int  relationType){
      try {
          // Only relationType changes, on every row with this uid.
          KeyValue keyValue = new KeyValue("relationType",relationType);
          db.update(SimpleUserRecord.class,WhereBuilder.b("uid","=",uid),
                  keyValue);
      } catch (DbException e) {
          e.printStackTrace();
      }
  }
    public void updateUser(SimpleUserRecord simpleUserRecord){
        try {
            // Matches the record on its primary key, not on uid.
            db.saveOrUpdate(simpleUserRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
