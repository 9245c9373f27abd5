package com.torlalor.db;

import com.torlalor.db.record.GroupRecord;
import com.torlalor.db.record.GroupUserRecord;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.util.KeyUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.a;
import org.xutils.common.a.e;
import org.xutils.db.sqlite.d;
import org.xutils.ex.DbException;

/**
 * Group and membership access on the "campus" database. Each method catches DbException and prints
 * it, so a failed write is skipped without notice and a failed read returns null.
 */
public class UserGroupDB {
    a db = DbConfig.getDbManager("campus");

    public void deleteAMember(Long groupId, Long uid) {
        try {
            this.db.a(GroupUserRecord.class, d.a("groupId", "=", groupId).b("uid", "=", uid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllMember(Long groupId) {
        try {
            this.db.a(GroupUserRecord.class, d.a("groupId", "=", groupId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteGroup(long id) {
        try {
            this.db.a(GroupRecord.class, d.a("id", "=", Long.valueOf(id)));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null, not an empty list, when the query fails. Besides createUid, rows must also
     * have type 0 and isList 1.
     */
    public List<GroupRecord> getGroupList(Long createUid) {
        List<GroupRecord> list;
        try {
            list = this.db.d(GroupRecord.class).a("createUid", "=", createUid).b("type", "=", Integer.valueOf(0)).b("isList", "=", Integer.valueOf(1)).g();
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
            d condition = d.a("id", "like", "%" + words + "%").c("name", "like", "%" + words + "%");
            list = this.db.d(GroupRecord.class).a(condition).b("createUid", "=", createUid).g();
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Works in two steps: collect the uids of the group's members, then load their user rows with
     * one "in" query. Returns an empty list when the group has no members and null when either
     * query fails. A member uid that has no SimpleUserRecord row is left out of the result.
     */
    public List<SimpleUserRecord> getMemberList(Long groupId) {
        List<SimpleUserRecord> list;
        try {
            list = new ArrayList<>();
            List<GroupUserRecord> members = this.db.d(GroupUserRecord.class).a("groupId", "=", groupId).g();
            // The size check keeps the "in" query from running with an empty uid array.
            if (members != null) {
                if (members.size() != 0) {
                    Long[] uids = new Long[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        uids[i] = members.get(i).getUid();
                    }
                    list = this.db.d(SimpleUserRecord.class).a("uid", "in", uids).g();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Same two-step lookup as getMemberList, narrowed to users whose showName contains the words.
     * The empty and null results follow the same rules.
     */
    public List<SimpleUserRecord> getMemberListBywords(Long groupId, String words) {
        List<SimpleUserRecord> list;
        try {
            list = new ArrayList<>();
            List<GroupUserRecord> members = this.db.d(GroupUserRecord.class).a("groupId", "=", groupId).g();
            if (members != null) {
                if (members.size() != 0) {
                    Long[] uids = new Long[members.size()];
                    for (int i = 0; i < members.size(); i++) {
                        uids[i] = members.get(i).getUid();
                    }
                    list = this.db.d(SimpleUserRecord.class).a("uid", "in", uids).b("showName", "like", "%" + words + "%").g();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * Synchronized, so inserts through one instance run one at a time. The other methods here are
     * not synchronized.
     */
    public synchronized void insertAEntity(GroupUserRecord groupUserRecord) {
        try {
            this.db.a(groupUserRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void insertAGroup(GroupRecord groupRecord) {
        try {
            this.db.a(groupRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public GroupRecord queryGroupById(Long id) {
        GroupRecord groupRecord;
        try {
            groupRecord = (GroupRecord) this.db.d(GroupRecord.class).a("id", "=", id).f();
        } catch (DbException e) {
            e.printStackTrace();
            groupRecord = null;
        }
        return groupRecord;
    }

    public void updateAGroup(GroupRecord groupRecord) {
        try {
            this.db.b(groupRecord);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only the listed columns of the row with the record's id. createUid, type, isList,
     * relationId, avatarImgId and createTime keep their stored values.
     */
    public void updateAGroupInfo(GroupRecord groupRecord) {
        try {
            e nameValue = new e("name", groupRecord.getName());
            e descriptionValue = new e("description", groupRecord.getDescription());
            e statusValue = new e("status", groupRecord.getStatus());
            e avatarValue = new e("avatarImgUrl", groupRecord.getAvatarImgUrl());
            e memberTotalValue = new e("memberTotal", groupRecord.getMemberTotal());
            // the key column is derived from the group name
            e keyValue = new e("key", KeyUtil.toKey(KeyUtil.convert(groupRecord.getName())));
            this.db.a(GroupRecord.class, d.a("id", "=", groupRecord.getId()), nameValue, descriptionValue, statusValue, avatarValue, memberTotalValue, keyValue);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
