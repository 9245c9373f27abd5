/*
 * Reads and writes group rows and group membership rows in the "campus" database through an xUtils
 * DbManager held by each instance. Membership is stored as GroupUserRecord rows that pair a
 * groupId with a uid. The member-list queries first collect those uids, then load the matching
 * SimpleUserRecord rows with one IN query. Each method catches DbException, prints it, and then
 * does nothing or returns null, so callers get null instead of an exception. Deleting a group and
 * deleting its members are separate calls, and neither one triggers the other.
 */
package com.torlalor.db;

import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.GroupUserRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.util.KeyUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class UserGroupDB {
    /**
     * Obtained when the instance is created and shared by every method of that instance.
     */
    DbManager db = DbConfig.getDbManager("campus");

    public void deleteAMember(Long groupId, Long uid) {
        try {
            // Both conditions are ANDed, so only this uid's membership row in this group is
            // removed.
            this.db.delete(GroupUserRecord.class, WhereBuilder.b("groupId", "=", groupId).and("uid", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllMember(Long groupId) {
        try {
            // Leaves the GroupRecord row itself in place; deleteGroup removes that row separately.
            this.db.delete(GroupUserRecord.class, WhereBuilder.b("groupId", "=", groupId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteGroup(long id) {
        try {
            this.db.delete(GroupRecord.class, WhereBuilder.b("id", "=", Long.valueOf(id)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<GroupRecord> getGroupList(Long createUid) {
        List<GroupRecord> list;
        try {
            // Only groups created by createUid with type 0 and isList 1 are returned, so other
            // types and unlisted groups are left out. Returns null after a database error.
            list = this.db.selector(GroupRecord.class).where("createUid", "=", createUid).and("type", "=", Integer.valueOf(0)).and("isList", "=", Integer.valueOf(1)).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public List<GroupRecord> getGroupListByNameAndUid(String words, Long createUid) {
        List<GroupRecord> list;
        try {
            // matches the words against either the group id or its name
            WhereBuilder condition = WhereBuilder.b("id", "like", "%" + words + "%").or("name", "like", "%" + words + "%");
            // The creator filter is ANDed with the whole id-or-name condition, so a group must
            // belong to createUid and match on either column. Unlike getGroupList, type and isList
            // are not checked here.
            list = this.db.selector(GroupRecord.class).where(WhereBuilder.b("createUid", "=", createUid).and(condition)).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public List<SimpleUserRecord> getMemberList(Long groupId) {
        List<SimpleUserRecord> list;
        try {
            // Starts empty, so a group with no membership rows yields an empty list; null is
            // returned only after a database error.
            list = new ArrayList<>();
            List<GroupUserRecord> members = this.db.selector(GroupUserRecord.class).where("groupId", "=", groupId).findAll();
            if (members != null) {
                if (members.size() != 0) {
                    Long[] uids = new Long[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        uids[i] = members.get(i).getUid();
                    }
                    // One query loads every user whose uid is in the collected array. For a group
                    // with uids 3 and 7 this becomes uid IN (3, 7), and the row order follows the
                    // database rather than the membership order.
                    list = this.db.selector(SimpleUserRecord.class).where("uid", "in", uids).findAll();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    public List<SimpleUserRecord> getMemberListBywords(Long groupId, String words) {
        List<SimpleUserRecord> list;
        try {
            list = new ArrayList<>();
            List<GroupUserRecord> members = this.db.selector(GroupUserRecord.class).where("groupId", "=", groupId).findAll();
            if (members != null) {
                if (members.size() != 0) {
                    Long[] uids = new Long[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        uids[i] = members.get(i).getUid();
                    }
                    // Same two-step lookup as getMemberList, with the added rule that showName
                    // must contain words.
                    list = this.db.selector(SimpleUserRecord.class).where("uid", "in", uids).and("showName", "like", "%" + words + "%").findAll();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Synchronized on this instance, so membership inserts made through the same UserGroupDB run
     * one at a time. saveBindingId inserts the row and binds the id back onto the passed object.
     */
    public synchronized void insertAEntity(GroupUserRecord groupUserRecord) {
        try {
            this.db.saveBindingId(groupUserRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertAGroup(GroupRecord groupRecord) {
        try {
            this.db.saveBindingId(groupRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public GroupRecord queryGroupById(Long id) {
        GroupRecord groupRecord;
        try {
            // findFirst gives null when no group has this id, so a null result means either not
            // found or a database error.
            groupRecord = (GroupRecord) this.db.selector(GroupRecord.class).where("id", "=", id).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
            groupRecord = null;
        }
        return groupRecord;
    }

    public void updateAGroup(GroupRecord groupRecord) {
        try {
            // saveOrUpdate writes every mapped column, whereas updateAGroupInfo rewrites only a
            // chosen subset.
            this.db.saveOrUpdate(groupRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateAGroupInfo(GroupRecord groupRecord) {
        try {
            KeyValue nameValue = new KeyValue("name", groupRecord.getName());
            KeyValue descriptionValue = new KeyValue("description", groupRecord.getDescription());
            KeyValue statusValue = new KeyValue("status", groupRecord.getStatus());
            KeyValue avatarValue = new KeyValue("avatarImgUrl", groupRecord.getAvatarImgUrl());
            KeyValue memberTotalValue = new KeyValue("memberTotal", groupRecord.getMemberTotal());
            // the key column is derived from the group name
            KeyValue keyValue = new KeyValue("key", KeyUtil.toSortKey(KeyUtil.toPinyin(groupRecord.getName())));
            // Only these six columns change, on the row with the record's id. createUid, type,
            // isList and the other columns keep their stored values, and no row is inserted when
            // the id is absent.
            this.db.update(GroupRecord.class, WhereBuilder.b("id", "=", groupRecord.getId()), nameValue, descriptionValue, statusValue, avatarValue, memberTotalValue, keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
