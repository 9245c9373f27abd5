package com.torlalor.db;

import com.torlalor.db.record.SimpleUserRecord;

import org.xutils.a;
import org.xutils.common.a.e;
import org.xutils.db.sqlite.d;
import org.xutils.ex.DbException;

public class SimpleUserDB {
    a db;

    public SimpleUserDB() {
        db= DbConfig.getDbManager("campus");

    }

    public void delete( SimpleUserRecord simpleUserRecord){
        try {
            // The condition is uid, so every row with that uid is matched, not only the record
            // passed in.
            db.a(SimpleUserRecord.class,d.a("uid","=",simpleUserRecord.getUid()));
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    public SimpleUserRecord findUserByUid(Long uid){
        SimpleUserRecord simpleUserRecord = null;
      try {
          // A DbException is swallowed without printing, so the caller gets null just as when no
          // user matches.
          simpleUserRecord = (SimpleUserRecord) db.d(SimpleUserRecord.class).a("uid","=",uid).f();
        } catch (DbException e) {
      }

        return simpleUserRecord;
    }

    public void insertUser(SimpleUserRecord simpleUserRecord){
        try {
            db.a(simpleUserRecord);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    public void updateRelationType(long uid ,int  relationType){
      try {
          e keyValue = new e("relationType",relationType);
          // relationType is changed on all rows with this uid.
          db.a(SimpleUserRecord.class,d.a("uid","=",uid),
                  keyValue);
      } catch (DbException e) {
          e.printStackTrace();
      }
  }
    public void updateUser(SimpleUserRecord simpleUserRecord){
        try {
            db.b(simpleUserRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
