/*
 * Keeps friend-request rows (NewFriendsRecord) in the "campus" database: insert, delete, look up
 * by uid and status, set status, and page newest first, 10 rows at a time. In the deletes, 0 means
 * "the whole table". In the reads, -1 means "any status" or "first page". Errors are printed and
 * show up as null or as no change.
 */
package com.torlalor.db;

import com.torlalor.db.record.NewFriendsRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NewFriendsDB {
    DbManager db;

    public NewFriendsDB() {
        db= DbConfig.getDbManager("campus");

    }

    public void deleteAEntity(long id){
        try {
            // An id of 0 takes the branch that clears the whole table.
            if (id == 0){
                db.delete(NewFriendsRecord.class);
            }else{
                WhereBuilder wb = WhereBuilder.b("id","=",id);
                db.delete(NewFriendsRecord.class,wb);
            }

            } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    /**
     * Its body is the same as deleteAEntity's: 0 clears the table, and any other id removes that
     * row.
     */
    public void deleteAEntityById(long id){
        try {
            if (id == 0){
                db.delete(NewFriendsRecord.class);
            }else{
                WhereBuilder wb = WhereBuilder.b("id","=",id);
                db.delete(NewFriendsRecord.class,wb);
            }

        } catch (DbException e) {
            e.printStackTrace();;
        }

    }
    public void deleteAEntityByUid(long uid){
        try {
            // A uid of 0 clears the whole table; any other uid removes every request from that
            // user.
            if (uid == 0){
                db.delete(NewFriendsRecord.class);
            }else {
                WhereBuilder wb = WhereBuilder.b("uid","=",uid);
                db.delete(NewFriendsRecord.class,wb);
            }
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    public NewFriendsRecord getNewFriends(String uid, int status){

        NewFriendsRecord newFriendsRecord = null;
        try {
            // A status of -1 matches any status. Otherwise the status must match too, and the
            // first such row or null is returned.
            if (status==-1){
                newFriendsRecord = (NewFriendsRecord) db.selector(NewFriendsRecord.class).
                        where("uid","=",uid).findFirst();
            }else{
                newFriendsRecord = (NewFriendsRecord) db.selector(NewFriendsRecord.class).
                        where("uid","=",uid).and("status","=",status).findFirst();

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return newFriendsRecord;
    }

    public List<NewFriendsRecord> getNewFriendsList(long lastId){
        List<NewFriendsRecord> newFriendsRecordList = null;
        try {
            // -1 gives the 10 newest rows. Any other value gives the 10 rows just below that id,
            // so passing the smallest id already shown continues the list.
            if (lastId == -1){
                newFriendsRecordList = db.selector(NewFriendsRecord.class).orderBy("id",true).limit(10).findAll();
            }else{
                newFriendsRecordList = db.selector(NewFriendsRecord.class).where("id","<",lastId).orderBy("id",true).limit(10).findAll();

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return newFriendsRecordList;
    }

    public void insertAEntity(NewFriendsRecord newFriendsRecord){
        try {
            // A record without a uid is silently not stored. A null record throws
            // NullPointerException, which this catch does not handle.
            if (newFriendsRecord.getUid() != null){
            db.saveBindingId(newFriendsRecord);

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateStatus(String id ,int status){
        try {
            KeyValue keyValue = new KeyValue("status",status);
            // Sets status on the row whose id equals the given id.
            db.update(NewFriendsRecord.class,WhereBuilder.b("id","=",id),
                    keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
