/*
 * Reads and writes StUserScoreRecord rows: one by id, a plain save, and pages ordered by id
 * descending with a page size chosen by the caller. Errors are printed and return null.
 */
package com.torlalor.db;

import com.torlalor.db.record.StUserScoreRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.Selector;
import org.xutils.ex.DbException;

public class StUserScoreDB {
    DbManager db;

    public StUserScoreDB() {
        db= DbConfig.getDbManager("campus");
    }

    public StUserScoreRecord queryById(Integer id){
        StUserScoreRecord stUserScoreRecord = null;
      try {
          Selector query = db.selector(StUserScoreRecord.class).where("id", "=", id);
          // The selector is built just above, so only a DbException leaves stUserScoreRecord null
          // here.
          if (query!=null){
              stUserScoreRecord = (StUserScoreRecord) query.findFirst();
          }
      } catch (DbException e) {
          e.printStackTrace();
      }
        return stUserScoreRecord;
    }

    public void saveWorkPosition(StUserScoreRecord taskRecord){
        try {
            // Plain save, unlike the saveBindingId calls used by the other DB classes.
            db.save(taskRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<StUserScoreRecord> findList(Integer lastId, int account){
        List<StUserScoreRecord> taskRecord = null;
        try {
            // A null lastId gives the first page. Otherwise only rows with ids below lastId are
            // returned, at most account of them.
            if (lastId == null){
                taskRecord = (List<StUserScoreRecord>) db.selector(StUserScoreRecord.class).orderBy("id",true).limit(account).findAll();
            }else{
                taskRecord = (List<StUserScoreRecord>) db.selector(StUserScoreRecord.class).orderBy("id",true).limit(account).where("id","<",lastId).findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return taskRecord;
    }
}
