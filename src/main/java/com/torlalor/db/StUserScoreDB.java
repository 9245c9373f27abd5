package com.torlalor.db;

import com.torlalor.db.record.StUserScoreRecord;

import java.util.List;

import org.xutils.a;
import org.xutils.db.d;
import org.xutils.ex.DbException;

public class StUserScoreDB {
    a db;

    public StUserScoreDB() {
        db= DbConfig.getDbManager("campus");
    }

    public StUserScoreRecord queryById(Integer id){
        StUserScoreRecord stUserScoreRecord = null;
      try {
          d query = db.d(StUserScoreRecord.class).a("id", "=", id);
          // A failure is printed and the method returns null.
          if (query!=null){
              stUserScoreRecord = (StUserScoreRecord) query.f();
          }
      } catch (DbException e) {
          e.printStackTrace();
      }
        return stUserScoreRecord;
    }

    public void saveWorkPosition(StUserScoreRecord taskRecord){
        try {
            db.c(taskRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<StUserScoreRecord> findList(Integer lastId, int account){
        List<StUserScoreRecord> taskRecord = null;
        try {
            // A null lastId asks for the first page. Otherwise lastId is an exclusive cursor, so
            // 20 yields ids below 20.
            if (lastId == null){
                taskRecord = (List<StUserScoreRecord>) db.d(StUserScoreRecord.class).a("id",true).a(account).g();
            }else{
                taskRecord = (List<StUserScoreRecord>) db.d(StUserScoreRecord.class).a("id",true).a(account).a("id","<",lastId).g();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return taskRecord;
    }
}
