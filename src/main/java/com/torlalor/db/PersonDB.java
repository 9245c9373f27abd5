/*
 * Keeps the recent-chat list: one ChatPersonRecord row per one-to-one contact or group, with an
 * unread count, a top flag and a lastDate. Methods insert, delete and update rows, read the list
 * newest lastDate first, and sum the unread counts for a total badge. Only the two deletes lock on
 * db and only insert is synchronized on the instance. The updates and reads take no lock.
 */
package com.torlalor.db;

import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.SimpleUserRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 功能：聊天最近联系人操作
 */

public class PersonDB {
    DbManager db;

    public PersonDB() {
        db= DbConfig.getDbManager("campus");

    }

    /**
     * 根据groupId删除
     * @param groupId
     */
    public void deleteByGroupId(String groupId){
        // Holding the db monitor makes this delete wait for any other code that synchronizes on
        // the same manager object.
        synchronized (db) {
            try {
                    WhereBuilder wb = WhereBuilder.b("groupId","=",groupId);
                    db.delete(ChatPersonRecord.class,wb);
            } catch (DbException e) {
                e.printStackTrace();;
            }
        }
    }

    /**
     * 删除一条记录
     * @param uid null删除全部
     */
    public void deleteEntity(String uid){
        synchronized (db) {
            try {
                // A null uid clears every row, groups included.
                if (uid == null){
                    db.delete(ChatPersonRecord.class);
                }else {
                    // Only rows of type 0 are removed, so a row for the same uid with another type
                    // stays.
                    WhereBuilder wb = WhereBuilder.b("uid","=",uid).and("type","=",0);
                    db.delete(ChatPersonRecord.class,wb);

                }
            } catch (DbException e) {
                e.printStackTrace();;
            }
        }
    }

    /**
     * 插入一条记录
     * @param chatPersonRecord
     */
    public synchronized void insertAEntity(ChatPersonRecord chatPersonRecord){
            try {
                // Inserts and binds the generated id onto chatPersonRecord.
                db.saveBindingId(chatPersonRecord);
            } catch (DbException e) {
                e.printStackTrace();
            }

    }
    /**
     * 根据groupId更新一条记录
     * @param notRead
     */
    public void updateNotReadByGruopId(String groupId ,int notRead ){
        try {
            KeyValue keyValue = new KeyValue("notRead",notRead);
            // Sets notRead on every row of the group, for example 0 to clear its badge.
            db.update(ChatPersonRecord.class,WhereBuilder.b("groupId","=",groupId),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据uid更新一条数据
     * @param uid
     */
    public void updateNotReadByUid(String uid ,int notRead ){
        try {
            KeyValue keyValue = new KeyValue("notRead",notRead);
            // Sets notRead on every row with this uid.
            db.update(ChatPersonRecord.class,WhereBuilder.b("uid","=",uid),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据uid修改一条数据的简要信息
     * @param  s
     */
    public void updateInfoByUid(SimpleUserRecord s ){
        try {
            // Copies showName into name and headImgUrl into headImage on every row with s's uid. A
            // null s throws NullPointerException outside the catch.
            KeyValue keyValue = new KeyValue("name",s.getShowName());
            KeyValue keyValue2 = new KeyValue("headImage",s.getHeadImgUrl());
            db.update(ChatPersonRecord.class,WhereBuilder.b("uid","=",s.getUid()),
                    keyValue,keyValue2);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 根据一对一的uid选择该记录
     * @param uid
     * @return
     */
    public ChatPersonRecord searchPerson(String uid){
        ChatPersonRecord uidEntity = null;
        try {
            // Returns the first row with this uid, or null.
            uidEntity = (ChatPersonRecord) db.selector(ChatPersonRecord.class)
                    .where("uid","=",uid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return uidEntity;
    }
    public ChatPersonRecord searchEntityByGroupId(Long groupId){
        ChatPersonRecord uidEntity = null;
        try {
            // Returns the first row for the group, or null.
            uidEntity = (ChatPersonRecord) db.selector(ChatPersonRecord.class)
                    .where("groupId","=",groupId).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return uidEntity;
    }
    /**
     * 查询所有的历史最近人
     * @param isTop 是否置顶
     * @return
     */
    public List<ChatPersonRecord> searchHistoryPerson(int isTop){
        List<ChatPersonRecord> userRecords = null;
        try {
            // 1 returns only pinned rows, 0 only unpinned ones, and -1 every row whose top is not
            // 3. Any other value returns null. Results are sorted newest lastDate first.
            if (isTop == 1){
                userRecords = db.selector(ChatPersonRecord.class).where("top","=",1).orderBy("lastDate",true).findAll();
            }else if (isTop == 0){
                userRecords = db.selector(ChatPersonRecord.class).where("top","=",0).orderBy("lastDate",true).findAll();
            }else if (isTop == -1){
                userRecords = db.selector(ChatPersonRecord.class).where("top","!=",3).orderBy("lastDate",true).findAll();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }

        return userRecords;
    }

    /**
     * 更新一条记录
     * @param chatPersonRecord
     */
    public void updateAEntity(ChatPersonRecord chatPersonRecord){
        try {
            // saveOrUpdate matches on the primary key, so the record must carry its id to update
            // an existing row.
            db.saveOrUpdate(chatPersonRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int notReadAllCount(){
        int count = 0;
        try {
            // Sums notRead over all rows under the alias all_count. For example, counts of 2, 0
            // and 5 give 7. SQLite's sum over no rows is NULL, so the default of 0 passed to
            // getInt covers an empty table.
            org.xutils.db.table.DbModel all = db.selector(ChatPersonRecord.class).select(new String[]{"sum(notRead) all_count"}).findFirst();
            if (all != null){
                count = all.getInt("all_count", 0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
