package com.torlalor.db;

import com.torlalor.db.record.NotifyRecord;

import java.util.List;

import org.xutils.a;
import org.xutils.ex.DbException;

/**
 * Stores notifications in the "campus" database. On a DbException the list queries return null.
 */
public class NotifyDB {
    a db;

    public NotifyDB() {
        db= DbConfig.getDbManager("campus");

    }
    /**
     * 插入一条记录
     * @param notifyRecord
     */
    public void insertAEntity(NotifyRecord notifyRecord){
        try {
            db.a(notifyRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<NotifyRecord> searchHistoryMessageRecord(long noticId,String  type){
        List<NotifyRecord> notifyRecordList = null;
        try {
            // noticId is an exclusive cursor within one type. With noticId 30, only ids below 30
            // of that type match.
            notifyRecordList = db.d(NotifyRecord.class)
                    .a("type","=",type).b("id","<",noticId).a("id",true).a(10).g();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return notifyRecordList;
    }
    public List<NotifyRecord> searchHistoryMessageRecord(String  type){
        List<NotifyRecord> notifyRecordList = null;
        try {
            // This is the first page for a type. Follow it with the noticId overload.
            notifyRecordList = db.d(NotifyRecord.class).
                    a("type","=",type).a("id",true).a(10).g();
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
            db.b(notifyRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
