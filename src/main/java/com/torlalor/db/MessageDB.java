package com.torlalor.db;

import com.torlalor.db.record.MessageRecord;

import java.util.Date;
import java.util.List;

import org.xutils.a;
import org.xutils.common.a.e;
import org.xutils.db.sqlite.d;
import org.xutils.ex.DbException;

/**
 * Message table access for the "campus" database. A caught failure is printed and the method
 * returns null or does nothing, so callers must read null as "no row or failed".
 */
public class MessageDB {
    a db;

    public MessageDB() {
        // Every DB class here asks for the manager by the same name, "campus".
        db= DbConfig.getDbManager("campus");

    }



    /**
     * 根据一对一对话id全部删除
     * @param chatUid
     */
    public synchronized void deleteAll(String chatUid){
        try {
            d wb;
            // A null chatUid takes the branch with no condition on MessageRecord. Any other value
            // filters on chatUid equality.
            if (chatUid == null){
               db.a(MessageRecord.class);
            }else {
                 wb = d.a("chatUid","=",chatUid);
                db.a(MessageRecord.class,wb);
            }
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    /**
     * 根据群组id删除
     * @param groupId
     */
    public synchronized void deleteByGroupId(String groupId){
        try {
            d wb = d.a("groupId","=",groupId);
            db.a(MessageRecord.class,wb);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    /**
     * 删除单个记录
     * @param id
     */
    public synchronized void deleteEntity(int id){
        try {
            d wb = d.a("id","=",id);
            db.a(MessageRecord.class,wb);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    /**
     * 插入一条记录
     * @param messageRecord
     */
    public void insertAEntity(MessageRecord messageRecord){
        try {
            db.a(messageRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uid查找最后一条记录
     * @param chatUid
     * @return
     */
    public MessageRecord search(Long chatUid){
        MessageRecord messageRecord = null;
        try {
            // This method is not synchronized, so it takes only the inner lock on db. It
            // serializes only with code that locks that same db object.
            synchronized (db) {
                messageRecord = (MessageRecord) db.d(MessageRecord.class).
                        a("chatUid", "=", chatUid).
                        b("groupId","=",null).a("id",true).f();
                 }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageRecord;
    }

    /**
     * 根据uid查找上一条时间小于lastDate的记录
     * @param chatUid
     * @return
     */
    public synchronized MessageRecord searchAByLastTime(Long chatUid,Date lastDate){
        MessageRecord messageRecord = null;
        try {
            // The lock order here is this instance first, then db. Keep that order in any code
            // that needs both locks.
            synchronized (db) {
                // lastDate is an exclusive bound, so a message stamped exactly at lastDate is not
                // matched.
                messageRecord = (MessageRecord) db.d(MessageRecord.class).
                        a("chatUid", "=", chatUid).
                        b("date", "<",lastDate).a("id",true).f();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageRecord;
    }

    /**
     * 根据groupId返回最后一条记录
     * @param groupId
     * @return
     */
    public synchronized MessageRecord searchByGroupId(Long groupId){
        MessageRecord messageRecord = null;
        try {
            synchronized (db) {
                messageRecord = (MessageRecord) db.d(MessageRecord.class).
                        a("groupId", "=", groupId).a("id",true).f();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageRecord;
    }

    /**
     * 根据groupId返回上条时间小于last的记录
     * @param groupId
     * @return
     */
    public synchronized MessageRecord searchByGroupIdByLastTime(Long groupId,Date lastDate){
        MessageRecord messageRecord = null;
        try {
            synchronized (db) {
                // This uses the same exclusive date bound as searchAByLastTime, keyed on groupId
                // instead of chatUid.
                messageRecord = (MessageRecord) db.d(MessageRecord.class).
                        a("groupId", "=", groupId).
                        b("date", "<", lastDate).a("id",true).f();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageRecord;
    }

    /**
     * 根据uid查询历史消息，按照id降序排列，最多返回onceCount条
     * @param chatUid
     * @param onceCount
     * @return
     */
    public synchronized  List<MessageRecord> searchHistoryMessageRecord(Long chatUid,int onceCount){

        List<MessageRecord> messageRecordList = null;
        try {
                // Unlike the single-row searches, the list queries take no db lock and catch any
                // Exception. A runtime failure therefore also yields null.
                messageRecordList = db.d(MessageRecord.class)
                        .a("chatUid","=",chatUid).a("id",true).a(onceCount).g();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageRecordList;
    }

    /**
     * 根据groupId分页查询历史消息
     * @param groupId
     *
     * @return
     */
    public synchronized   List<MessageRecord> searchNewHistoryGroupRecord(Long groupId){
        List<MessageRecord> messageRecordList = null;
        try {
            // This is the first page of a group's history, with no id cursor. Use the lastId
            // overload for later pages.
            messageRecordList = db.d(MessageRecord.class)
                    .a("groupId","=",groupId).a(10).a("id",true).g();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageRecordList;
    }
    /**
     * 根据groupId分页查询历史消息，
     * @param groupId
     * @param lastId
     * @return
     */
    public synchronized  List<MessageRecord> searchNewHistoryGroupRecord(Long groupId,long lastId){

        List<MessageRecord> messageRecordList = null;
        try {
                // lastId is an exclusive cursor. With lastId 57 only ids 56 and below match, so
                // pass the smallest id of the previous page.
                messageRecordList = db.d(MessageRecord.class).a("id","<",lastId)
                        .b("groupId","=",groupId).a(10).a("id",true).g();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageRecordList;
    }

    /**
     * 根据uid分页查询历史消息，
     * @param chatUid
     *
     * @return
     */
    public synchronized  List<MessageRecord> searchNewHistoryMessageRecord(Long chatUid){
        List<MessageRecord> messageRecordList = null;

        try {
                // This is the first page of a one-to-one history. Follow it with the lastId
                // overload.
                messageRecordList = db.d(MessageRecord.class)
                        .a("chatUid","=",chatUid).a(10).a("id",true).g();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageRecordList;
    }
    /**
     * 根据uid分页查询历史消息，
     * @param chatUid
     * @param lastId
     * @return
     */
    public synchronized  List<MessageRecord> searchNewHistoryMessageRecord(Long chatUid,long lastId){

        List<MessageRecord> messageRecordList = null;
        try {
               // This uses the same exclusive cursor as the group version, keyed on chatUid.
               messageRecordList = db.d(MessageRecord.class).a("id","<",lastId)
                       .b("chatUid","=",chatUid).a(10).a("id",true).g();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageRecordList;
    }


    /**
     * 根据单个id查找消息
     * @param id
     * @return
     */
    public synchronized MessageRecord selectOne(int id){
        MessageRecord messageRecord = null;
        try {
            synchronized (db) {
                // The condition is on id alone, so at most one record is expected.
                messageRecord = (MessageRecord) db.d(MessageRecord.class).a("id", "=", id).f();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return messageRecord;
    }

    /**
     * 根据id更新消息
     * @param id
     * @param content
     */
    public synchronized void updateContentById(int id, String content){
        try {
            // The overload is chosen by argument type, and a String argument lands here and writes
            // content.
            e keyValue = new e("content",content);
            db.a(MessageRecord.class,d.a("id","=",id),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this overload writes sendState, not content. updateContentById(5, 2) boxes
     * 2 to Integer and lands here.
     */
    public synchronized void updateContentById(int id, Integer sendState){
        try {
            e keyValue = new e("sendState",sendState);
            db.a(MessageRecord.class,d.a("id","=",id),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateImage(String uid ,String header,String name){
        try {
            // The condition is on uid, not id. Every stored message with that uid gets the new
            // head image and nickname at once.
            e keyValue = new e("userHeadImg",header);
            e keyValue2 = new e("nickName",name);
            db.a(MessageRecord.class,d.a("uid","=",uid),
                    keyValue,keyValue2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
