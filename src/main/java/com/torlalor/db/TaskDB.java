/*
 * Stores TaskRecord rows, each carrying a version number. It inserts, deletes, updates every
 * column except version, pages by descending id, and reads the row count and the highest and
 * lowest version through single-row aggregate selects. Errors are printed, and each aggregate then
 * falls back to a default value.
 */
package com.torlalor.db;

import com.torlalor.db.record.TaskRecord;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class TaskDB {
    DbManager db;

    public TaskDB() {
        db= DbConfig.getDbManager("campus");

    }

    public void delete( long id){
        try {
            db.delete(TaskRecord.class,WhereBuilder.b("id","=",id));
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }
    public void insertAEntity(TaskRecord taskRecord){
        try {
            db.saveBindingId(taskRecord);
        } catch (DbException e) {
            e.printStackTrace();;
        }
    }
    public Long maxVersion(){
        // Stays 0 when no row comes back or the query fails.
        Long maxVersion = 0L;
        try {
            // ifnull turns an empty table into 0. Versions 3 and 7 give 7.
            org.xutils.db.table.DbModel all = db.selector(TaskRecord.class).select(new String[]{"ifnull(max(version),0) max_version"}).findFirst();
            if (all!=null){
                maxVersion  = all.getLong("max_version", 0L);
            }
        } catch (DbException e) {
            e.printStackTrace();;
        }

        return maxVersion;
    }
    public Long minVersion(){
        // -2 survives only if findFirst returns no row. An error resets it to 0, and an empty
        // table yields 0 through ifnull.
        Long minVersion = -2L;
        try {
            org.xutils.db.table.DbModel all = db.selector(TaskRecord.class).select(new String[]{"ifnull(min(version),0) min_version"}).findFirst();
            if (all!=null){
                minVersion  = all.getLong("min_version", 0L);
            }
        } catch (DbException e) {
            e.printStackTrace();;
            minVersion = 0L;
        }

        return minVersion;
    }

    public TaskRecord selectATask(int id){
        TaskRecord all = null;
        try {
            all = (TaskRecord) db.selector(TaskRecord.class).where("id", "=", id).findFirst();

        } catch (DbException e) {
            e.printStackTrace();
        }
        return all;
    }

    public synchronized void updateAEntity(TaskRecord taskRecord) {
        // Every declared field name of TaskRecord becomes a column key, except version.
        Field[] declaredFields = TaskRecord.class.getDeclaredFields();
        // 更新除version以外的全部字段
        String[] keys = new String[declaredFields.length-1];
        // keys is one slot shorter than the field list, so TaskRecord must declare exactly one
        // field named version. With none, the last write would throw
        // ArrayIndexOutOfBoundsException.
        int k = 0;
        for (int j = 0; j < declaredFields.length; j++) {
            Field f = declaredFields[j];
            if (! f.getName().equals("version")){
                keys[k++] = f.getName();
            }
        }

        try {

            // Updates the row matching taskRecord's primary key and writes only the listed
            // columns, so the stored version stays unchanged.
            db.update(taskRecord, keys);

        } catch (DbException e) {
            e.printStackTrace();;
        }

    }
    public List<TaskRecord> selectTaskList(int lastId, int account){
        List<TaskRecord> taskRecord = null;
      try {
          // Both -1 and 0 mean "first page". Any other lastId returns up to account rows with ids
          // below it.
          if (lastId != -1&& lastId!=0){
              taskRecord = (List<TaskRecord>) db.selector(TaskRecord.class).where("id","<",lastId).orderBy("id",true).limit(account).findAll();
          }else{
              taskRecord = (List<TaskRecord>) db.selector(TaskRecord.class).orderBy("id",true).limit(account).findAll();
          }
      } catch (DbException e) {
          e.printStackTrace();
      }
        return taskRecord;
    }
    public int totalCount(){
        int count = 0;
        try {
            // count(id) returns 0 on an empty table, so all_count is always present when a row
            // comes back.
            org.xutils.db.table.DbModel all =  db.selector(TaskRecord.class).select(new String[]{"count(id) all_count "}).findFirst();
            if (all!=null){
                count  = all.getInt("all_count", 0);
            }
        } catch (DbException e) {
            e.printStackTrace();;
        }
        return count;
    }
}
