/*
 * Mirrors phone-book contacts as PhoneContactRecord rows keyed by contactId, each with a deleted
 * flag for soft deletion, a version and a relation type. It offers hard and soft deletes, lookups
 * by flag or contactId, a raw query returning only contactIds, an insert, and column-level updates
 * by contactId. getInstance lazily creates one shared object, but the constructor is public, so
 * separate instances can also exist.
 */
package com.torlalor.db;

import android.database.Cursor;

import com.torlalor.db.record.PhoneContactRecord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PhoneContactsDB {
    DbManager db;
    String TAG = "PhoneContactsDB";


    /**
     * Holder for the instance returned by getInstance. It stays null until the first call.
     */
    private static  PhoneContactsDB phoneContactsDB;


    public static PhoneContactsDB getInstance(){
        // The first call creates the object, and later calls return that same one.
        if (phoneContactsDB == null){
            phoneContactsDB = new PhoneContactsDB();
        }
        return phoneContactsDB;
    }
    public PhoneContactsDB() {

        db= DbConfig.getDbManager("campus");

    }

    /**
     * 根据contactId删除通讯录联系人
     */
    public void deleteContact(String contactId){
        try {
            // Hard delete: rows with this contactId are removed from the table.
            db.delete(PhoneContactRecord.class,WhereBuilder.b("contactId","=",contactId));

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改逻辑删除联系人
     * @param contactId
     */
    public void deleteContactId(String contactId) {
        try {
            // Soft delete: the row stays with deleted set to "1", so findyByDeleted(1) still
            // returns it.
            KeyValue value = new KeyValue("deleted","1");
            db.update(PhoneContactRecord.class,WhereBuilder.b("contactId","=",contactId),value);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<PhoneContactRecord> findAll(){
        List<PhoneContactRecord> contactRecords = null;

        try {
            // The failure is printed, and the caller sees null.
            contactRecords = db.findAll(PhoneContactRecord.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return contactRecords;
    }
    /**
     * 根据删除字段查询该联系人
     * @return
     */
    public List<PhoneContactRecord> findyByDeleted(Integer deleted){
        List<PhoneContactRecord> contactRecords = null;
        try {
            // Rows with the given flag, highest id first. The result is null only on error.
            contactRecords = db.selector(PhoneContactRecord.class).
                    where("deleted", "=", deleted).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        return contactRecords;
    }

    /**
     *根据contactId查找该实体
     * @return
     */
    public PhoneContactRecord findyByContactId(String contactId){
        PhoneContactRecord phoneContactRecords = null;
        try {
            // When several rows share a contactId, the one with the highest id is returned.
            phoneContactRecords = (PhoneContactRecord) db.selector(PhoneContactRecord.class).
                    where("contactId","=",contactId).orderBy("id", true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();;
        }
        return phoneContactRecords;
    }

    /**
     * 根据逻辑删除字段查询该字段contactId数组
     * @return
     */
    public List<String> findContactIdyByDeleted(Integer deleted){
        List<String> strings =null;
        try {
            // deleted is joined into the SQL text. A null value produces "deleted =null", which
            // matches no row.
            String sql = "SELECT contactId from  PhoneContactRecord where deleted ="+deleted;


            // execQuery returns a raw Cursor that this method must close itself.
            Cursor contactId = db.execQuery(sql);
            // The list is created only after the query succeeds, so no rows give an empty list,
            // and a failed query gives null.
            strings = new ArrayList<>();
            if (contactId.getCount()!=0) {
                // The column index is looked up once and reused for every row.
                int contactIdID = contactId.getColumnIndex("contactId");
                while (contactId.moveToNext()) {
                    String s = contactId.getString(contactIdID);
                    strings.add(s);
                }
            }
            // Closes the cursor once all rows are copied into the list.
            contactId.close();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return strings;
    }
    /**
     * 插入一条记录
     * @param phoneContactRecord
     */
    public void insertEntity( PhoneContactRecord phoneContactRecord){
        try {
            // Inserts the row and binds the generated id onto phoneContactRecord.
            db.saveBindingId(phoneContactRecord);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }

    /**
     *修改一条记录根据contactId
     * @param
     */
    public void updateEntity( PhoneContactRecord phoneContactRecord){
        try {
            // Rewrites only name, phone and version on rows with the record's contactId. The type
            // and deleted columns keep their stored values.
            KeyValue value = new KeyValue("contactName",phoneContactRecord.getContactName());
            KeyValue value1= new KeyValue("contactPhone",phoneContactRecord.getContactPhone());
            KeyValue value2 = new KeyValue("version",phoneContactRecord.getVersion());
            db.update(PhoneContactRecord.class,WhereBuilder.b("contactId","=",phoneContactRecord.getContactId()),value,value1,value2);

        } catch (DbException e) {
            e.printStackTrace();;
        }
    }
    /**
     * 修改联系人关系字段type
     * @param phoneContactRecord
     */
    public void updateEntityRelation(PhoneContactRecord phoneContactRecord){
        try {
            // Changes only the relation type on rows with the record's contactId.
            KeyValue value2 = new KeyValue("type",phoneContactRecord.getType());
            db.update(PhoneContactRecord.class,WhereBuilder.b("contactId","=",phoneContactRecord.getContactId()),value2);

        } catch (DbException e) {
            e.printStackTrace();;
        }
    }



}
