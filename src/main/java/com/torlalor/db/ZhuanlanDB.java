/*
 * Keeps a local store of ArticleEntity and SubscribeRecord rows in the "campus" database. Articles
 * are paged by descending version, and maxVersion and minVersion report the range of versions
 * held. Both insert methods look the row up first and save only when it is absent, so repeated
 * inserts of the same id or uid leave a single row. DbException is printed and swallowed
 * throughout.
 */
package com.torlalor.db;

import com.torlalor.db.record.SubscribeRecord;
import com.torlalor.entity.ArticleEntity;

import java.lang.reflect.Field;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ZhuanlanDB {
    DbManager db = DbConfig.getDbManager("campus");

    public void deleteAEntity(Long id) {
        try {
            // -1 removes every article
            if (id.longValue() == -1) {
                this.db.delete(ArticleEntity.class);
            } else {
                this.db.deleteById(ArticleEntity.class, id);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteSubscribeEntity(String id) {
        try {
            // Removes every subscription row whose uid equals id.
            this.db.delete(SubscribeRecord.class, WhereBuilder.b("uid", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertAEntity(ArticleEntity articleEntity) {
        try {
            // An article that already exists with the same id is left as it is, not updated.
            if (selectArticle(articleEntity.getId()) == null) {
                this.db.save(articleEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertSubscribeEntity(SubscribeRecord subscribeRecord) {
        try {
            // Same check-then-save rule, keyed on uid.
            if (selectSubscribe(subscribeRecord.getUid()) == null) {
                this.db.save(subscribeRecord);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public Long maxVersion() {
        DbModel result;
        Long fallback = Long.valueOf(0);
        try {
            // ifnull turns an empty table into 0, so an empty store yields 0 instead of a null
            // column.
            result = this.db.selector(ArticleEntity.class).select(new String[]{"ifnull(max(version),0) max_version"}).findFirst();
            // -2 when the query yields no row
            return result != null ? Long.valueOf(result.getLong("max_version", 0L)) : Long.valueOf(-2);
        } catch (DbException e) {
            e.printStackTrace();
            // A database error also yields 0, which is indistinguishable from an empty table.
            return fallback;
        }
    }

    public Long minVersion() {
        DbModel result;
        Long fallback = Long.valueOf(0);
        try {
            // Same pattern as maxVersion for the smallest version; 0 again means an empty table or
            // an error.
            result = this.db.selector(ArticleEntity.class).select(new String[]{"ifnull(min(version),0) min_version"}).findFirst();
            // -2 when the query yields no row
            return result != null ? Long.valueOf(result.getLong("min_version", 0L)) : Long.valueOf(-2);
        } catch (DbException e) {
            e.printStackTrace();
            return fallback;
        }
    }

    public ArticleEntity selectArticle(long id) {
        try {
            return (ArticleEntity) this.db.selector(ArticleEntity.class).where("id", "=", Long.valueOf(id)).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<ArticleEntity> selectArticleList(long version, int limit) {
        List<ArticleEntity> list = null;
        try {
            // -1 means no cursor and returns the newest rows; any other value returns rows
            // strictly below it, in descending order. For example, version 100 with limit 10 gives
            // up to ten rows from 99 down.
            list = version == -1 ? this.db.selector(ArticleEntity.class).orderBy("version", true).limit(limit).findAll() : this.db.selector(ArticleEntity.class).where("version", "<", Long.valueOf(version)).orderBy("version", true).limit(limit).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public SubscribeRecord selectSubscribe(String uid) {
        try {
            return (SubscribeRecord) this.db.selector(SubscribeRecord.class).where("uid", "=", uid).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<SubscribeRecord> selectSubscribeRecordList() {
        List<SubscribeRecord> list = null;
        try {
            // Highest id first.
            list = this.db.selector(SubscribeRecord.class).orderBy("id", true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int totalCount() {
        int i = 0;
        try {
            DbModel countResult = this.db.selector(ArticleEntity.class).select(new String[]{"count(id) all_count "}).findFirst();
            if (countResult != null) {
                i = countResult.getInt("all_count", 0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Synchronized on this instance, so updates made through the same ZhuanlanDB do not
     * interleave.
     */
    public synchronized void updateAEntity(ArticleEntity articleEntity) {
        try {
            // updates every declared column except version
            Field[] declaredFields = ArticleEntity.class.getDeclaredFields();
            // The array is one shorter than the field count, which requires exactly one declared
            // field named version.
            String[] columnNames = new String[(declaredFields.length - 1)];
            int n = 0;
            for (int i = 0; i < declaredFields.length; i++) {
                if (!declaredFields[i].getName().equals("version")) {
                    columnNames[n++] = declaredFields[i].getName();
                }
            }
            // The row is matched by the entity's id, and its stored version stays unchanged.
            this.db.update(articleEntity, columnNames);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
