/*
 * Stores notification rows (NotifyRecord) and pages them per type, 10 at a time, newest id first.
 * The one-argument search gives the first page, and the two-argument form continues below a given
 * id. updateAEntity saves a record by its primary key.
 */
package com.torlalor.db;

import com.torlalor.db.record.NotifyRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class NotifyDB {
    DbManager db;

    public NotifyDB() {
        db= DbConfig.getDbManager("campus");

    }
    /**
     * 插入一条记录
     * @param notifyRecord
     */
    public void insertAEntity(NotifyRecord notifyRecord){
        try {
            // Inserts the row and binds the generated id back onto notifyRecord.
            db.saveBindingId(notifyRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<NotifyRecord> searchHistoryMessageRecord(long noticId,String  type){
        List<NotifyRecord> notifyRecordList = null;
        try {
            // noticId should be the smallest id already loaded. For example, 20 returns up to 10
            // rows of this type with ids 19 and below.
            notifyRecordList = db.selector(NotifyRecord.class)
                    .where("type","=",type).and("id","<",noticId).orderBy("id",true).limit(10).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return notifyRecordList;
    }
    public List<NotifyRecord> searchHistoryMessageRecord(String  type){
        List<NotifyRecord> notifyRecordList = null;
        try {
            notifyRecordList = db.selector(NotifyRecord.class).
                    where("type","=",type).orderBy("id",true).limit(10).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return notifyRecordList;
    }

    /**
     * 修改一条数据,根据主键
     * @param notifyRecord
     */
    public void updateAEntity(NotifyRecord notifyRecord){
        try {
            // saveOrUpdate matches on the primary key: a matching row is overwritten, otherwise
            // the record is inserted.
            db.saveOrUpdate(notifyRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
