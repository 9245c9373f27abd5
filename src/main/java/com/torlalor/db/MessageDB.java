/*
 * Stores, finds, pages and updates chat message rows (MessageRecord) in the shared "campus" xUtils
 * database, keyed by a one-to-one chatUid or by a groupId. Each method builds one selector, delete
 * or update on db and prints any DbException, so a failed query returns null or does nothing, and
 * the caller cannot tell this from an empty result. A "latest" lookup orders by id descending and
 * takes the first row. Paging works the same way: the first call returns the 10 newest rows, and
 * later calls pass the smallest id already shown as lastId to get the next 10 older ones. Most
 * methods are synchronized on this instance, and several also lock on db itself.
 */
package com.torlalor.db;

import com.torlalor.db.record.MessageRecord;

import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class MessageDB {
    /**
     * Manager for the "campus" database, set once in the constructor and used by every method
     * below.
     */
    DbManager db;

    public MessageDB() {
        db= DbConfig.getDbManager("campus");

    }



    /**
     * 根据一对一对话id全部删除
     * @param chatUid
     */
    public synchronized void deleteAll(String chatUid){
        try {
            WhereBuilder wb;
            // A null chatUid deletes every MessageRecord row, not the rows of one conversation.
            if (chatUid == null){
               db.delete(MessageRecord.class);
            }else {
                 wb = WhereBuilder.b("chatUid","=",chatUid);
                db.delete(MessageRecord.class,wb);
            }
        } catch (DbException e) {
            // A failure is only printed, so the caller gets no sign that the rows are still there.
            e.printStackTrace();;
        }
    }

    /**
     * 根据群组id删除
     * @param groupId
     */
    public synchronized void deleteByGroupId(String groupId){
        try {
            // Removes every message stored for the group, whatever its chatUid.
            WhereBuilder wb = WhereBuilder.b("groupId","=",groupId);
            db.delete(MessageRecord.class,wb);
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
            // Matches the primary key, so at most one row is removed.
            WhereBuilder wb = WhereBuilder.b("id","=",id);
            db.delete(MessageRecord.class,wb);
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
            // saveBindingId inserts the row and writes the generated id back into messageRecord.
            db.saveBindingId(messageRecord);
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
            // This method is not synchronized on the instance, so the lock on db is the only one
            // it takes.
            synchronized (db) {
                // The groupId IS NULL condition keeps group rows out. With descending id order,
                // findFirst gives the newest one-to-one message, or null if there is none.
                messageRecord = (MessageRecord) db.selector(MessageRecord.class).
                        where("chatUid", "=", chatUid).
                        and("groupId","=",null).orderBy("id",true).findFirst();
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
            synchronized (db) {
                // Takes rows dated before lastDate and returns the one with the highest id among
                // them. Unlike search, it does not filter out group rows.
                messageRecord = (MessageRecord) db.selector(MessageRecord.class).
                        where("chatUid", "=", chatUid).
                        and("date", "<",lastDate).orderBy("id",true).findFirst();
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
                // Newest row of the group by id, or null when the group has no messages.
                messageRecord = (MessageRecord) db.selector(MessageRecord.class).
                        where("groupId", "=", groupId).orderBy("id",true).findFirst();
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
                // For example, with lastDate at 10:00 this returns the highest-id group row dated
                // before 10:00.
                messageRecord = (MessageRecord) db.selector(MessageRecord.class).
                        where("groupId", "=", groupId).
                        and("date", "<", lastDate).orderBy("id",true).findFirst();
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
                // Returns at most onceCount rows, newest first. Here and in the paging methods
                // below, any Exception is caught, not only DbException.
                messageRecordList = db.selector(MessageRecord.class)
                        .where("chatUid","=",chatUid).orderBy("id",true).limit(onceCount).findAll();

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
            // First page of a group: its 10 highest ids in descending order.
            messageRecordList = db.selector(MessageRecord.class)
                    .where("groupId","=",groupId).limit(10).orderBy("id",true).findAll();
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
                // Next group page. If the previous page ended at id 41, passing 41 returns ids 40
                // and below, at most 10 of them.
                messageRecordList = db.selector(MessageRecord.class).where("id","<",lastId)
                        .and("groupId","=",groupId).limit(10).orderBy("id",true).findAll();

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
                // First page of a one-to-one chat: its 10 highest ids in descending order.
                messageRecordList = db.selector(MessageRecord.class)
                        .where("chatUid","=",chatUid).limit(10).orderBy("id",true).findAll();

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
               // Next chat page, from the ids just below lastId. An empty list means there are no
               // older rows.
               messageRecordList = db.selector(MessageRecord.class).where("id","<",lastId)
                       .and("chatUid","=",chatUid).limit(10).orderBy("id",true).findAll();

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
    public synchronized MessageRecord selectById(int id){
        MessageRecord messageRecord = null;
        try {
            synchronized (db) {
                // Primary-key lookup. It returns null both when the row is missing and when the
                // query fails.
                messageRecord = (MessageRecord) db.selector(MessageRecord.class).where("id", "=", id).findFirst();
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
            // Only the content column changes, and the other fields of the row keep their values.
            KeyValue keyValue = new KeyValue("content",content);
            db.update(MessageRecord.class,WhereBuilder.b("id","=",id),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload is chosen when the second argument is an Integer or int, and it sets
     * sendState. A bare null literal would match both overloads and does not compile.
     */
    public synchronized void updateContentById(int id, Integer sendState){
        try {
            KeyValue keyValue = new KeyValue("sendState",sendState);
            db.update(MessageRecord.class,WhereBuilder.b("id","=",id),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateSendStateByDate(Date date, Integer sendState){
        try {
            // Matches on exact date equality, so every row whose stored date equals date gets the
            // new sendState.
            db.update(MessageRecord.class,WhereBuilder.b("date","=",date),
                    new KeyValue("sendState",sendState));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateImage(String uid ,String header,String name){
        try {
            // Rewrites the head image and nickname on every message row from this sender uid, so
            // older messages show the new profile too.
            KeyValue keyValue = new KeyValue("userHeadImg",header);
            KeyValue keyValue2 = new KeyValue("nickName",name);
            db.update(MessageRecord.class,WhereBuilder.b("uid","=",uid),
                    keyValue,keyValue2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
