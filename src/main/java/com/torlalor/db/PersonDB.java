package com.torlalor.db;

import com.torlalor.db.record.ChatPersonRecord;
import com.torlalor.db.record.SimpleUserRecord;

import java.util.List;

import org.xutils.a;
import org.xutils.common.a.e;
import org.xutils.db.sqlite.d;
import org.xutils.ex.DbException;

/**
 * 功能：聊天最近联系人操作
 */

public class PersonDB {
    /**
     * deleteByGroupId and deleteEntity lock on this shared object. insertAEntity locks this
     * PersonDB instance instead, so the two kinds of lock do not exclude each other.
     */
    a db;

    public PersonDB() {
        db= DbConfig.getDbManager("campus");

    }

    /**
     * 根据groupId删除
     * @param groupId
     */
    public void deleteByGroupId(String groupId){
        synchronized (db) {
            try {
                    d wb = d.a("groupId","=",groupId);
                    db.a(ChatPersonRecord.class,wb);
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
                // A null uid takes the branch with no condition on ChatPersonRecord. A non-null
                // uid also requires type 0, so entries of other types with the same uid are not
                // matched.
                if (uid == null){
                    db.a(ChatPersonRecord.class);
                }else {
                    d wb = d.a("uid","=",uid).b("type","=",0);
                    db.a(ChatPersonRecord.class,wb);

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
                db.a(chatPersonRecord);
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
            e keyValue = new e("notRead",notRead);
            db.a(ChatPersonRecord.class,d.a("groupId","=",groupId),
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
            e keyValue = new e("notRead",notRead);
            db.a(ChatPersonRecord.class,d.a("uid","=",uid),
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
            e keyValue = new e("name",s.getShowName());
            e keyValue2 = new e("headImage",s.getHeadImgUrl());
            // The row is chosen by s.getUid(). A null s throws before any query runs.
            db.a(ChatPersonRecord.class,d.a("uid","=",s.getUid()),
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
            uidEntity = (ChatPersonRecord) db.d(ChatPersonRecord.class)
                    .a("uid","=",uid).f();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return uidEntity;
    }
    public ChatPersonRecord searchEntityByGroupId(Long groupId){
        ChatPersonRecord uidEntity = null;
        try {
            uidEntity = (ChatPersonRecord) db.d(ChatPersonRecord.class)
                    .a("groupId","=",groupId).f();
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
            // An isTop of 1 or 0 selects by that top value, and -1 selects every row whose top is
            // not 3. Any other value runs no query and returns null.
            if (isTop == 1){
                userRecords = db.d(ChatPersonRecord.class).a("top","=",1).a("lastDate",true).g();
            }else if (isTop == 0){
                userRecords = db.d(ChatPersonRecord.class).a("top","=",0).a("lastDate",true).g();
            }else if (isTop == -1){
                userRecords = db.d(ChatPersonRecord.class).a("top","!=",3).a("lastDate",true).g();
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
            db.b(chatPersonRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int notReadAllCount(){
        int count = 0;
        try {
            // The sum is read back through the alias all_count. The result is 0 when no row comes
            // back or the query fails.
            org.xutils.db.b.d all = db.d(ChatPersonRecord.class).a(new String[]{"sum(notRead) all_count"}).b();
            if (all != null){
                count = all.b("all_count");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
