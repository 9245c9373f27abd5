/*
 * Stores and pages WorkPositionRecord rows in the "campus" database, using the version column to
 * order and page them. findList returns rows by descending version. To get the next page, pass the
 * smallest version of the previous page as the cursor. Errors are printed and become a null list,
 * a null record or a zero count.
 */
package com.torlalor.db;

import com.torlalor.db.record.WorkPositionRecord;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class WorkPositionRecordDB {
    /**
     * Public static field; nothing in this class assigns it.
     */
    public static WorkPositionRecordDB workPositionRecordDB = null;
    DbManager db = DbConfig.getDbManager("campus");

    public List<WorkPositionRecord> findList(Long version, int limit) {
        List<WorkPositionRecord> list = null;
        try {
            // A null version fetches the newest rows; otherwise only rows with a version below it
            // are returned. For example, after a page ending at version 40, findList(40L, 20)
            // returns up to 20 rows from version 39 down, highest first.
            list = version == null ? this.db.selector(WorkPositionRecord.class).orderBy("version", true).limit(limit).findAll() : this.db.selector(WorkPositionRecord.class).orderBy("version", true).limit(limit).where("version", "<", version).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<WorkPositionRecord> findListByWordsAndArea(String words, String area) {
        List<WorkPositionRecord> list = null;
        try {
            // matches the words against either the company name or the position name
            WhereBuilder condition = WhereBuilder.b("companyName", "like", "%" + words + "%").or("name", "like", "%" + words + "%");
            // A null area searches every area; otherwise the area must be equal and the words
            // condition must also hold. Results come newest version first.
            list = area == null ? this.db.selector(WorkPositionRecord.class).where(condition).orderBy("version", true).findAll() : this.db.selector(WorkPositionRecord.class).where("area", "=", area).and(condition).orderBy("version", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    protected List<WorkPositionRecord> findListUpload(Long version, int limit) {
        List<WorkPositionRecord> list = null;
        try {
            // Same cursor rule as findList.
            list = version == null ? this.db.selector(WorkPositionRecord.class).orderBy("version", true).limit(limit).findAll() : this.db.selector(WorkPositionRecord.class).orderBy("version", true).limit(limit).where("version", "<", version).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public WorkPositionRecord queryById(Long id) {
        try {
            // Returns null both when no row matches and after a DbException, which is swallowed
            // here without being printed.
            org.xutils.db.Selector selector = this.db.selector(WorkPositionRecord.class).where("id", "=", id);
            if (selector != null) {
                return (WorkPositionRecord) selector.findFirst();
            }
        } catch (DbException e) {
        }
        return null;
    }

    public void saveWorkPosition(WorkPositionRecord workPositionRecord) {
        try {
            this.db.save(workPositionRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public int totalCount() {
        int i = 0;
        try {
            // The all_count alias lets the count be read back by name from the DbModel.
            org.xutils.db.table.DbModel countResult = this.db.selector(WorkPositionRecord.class).select(new String[]{"count(id) all_count "}).findFirst();
            if (countResult != null) {
                // Falls back to 0 if the column is missing.
                i = countResult.getInt("all_count", 0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return i;
    }

    public void updateDeliveryState(Long id) {
        try {
            org.xutils.db.sqlite.SqlInfo sqlInfo = new org.xutils.db.sqlite.SqlInfo();
            // Sets isDelivery to '1' for the given id; no method in this class sets it back.
            sqlInfo.setSql("update  WorkPositionRecord set isDelivery = '1' where id='" + id + "'");
            this.db.execNonQuery(sqlInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateWorkPostion(WorkPositionRecord workPositionRecord) {
        try {
            // Only the listed columns are written, matched on the record's id, so version and
            // isDelivery keep their stored values and the paging order is unchanged.
            this.db.update(workPositionRecord, new String[]{"name", "area", "companyName", "logoUrl", "positonJson", "welfare", "state"});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
