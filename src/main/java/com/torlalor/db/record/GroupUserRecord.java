/*
 * Maps one row of the GroupUserRecord table through xUtils @Table and @Column annotations, pairing
 * a group ID with a member uid. The id key is marked autoGen, so the database generates it on
 * insert rather than the caller setting it.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 群与用户关系表
 */
@Table(name = "GroupUserRecord")
public class GroupUserRecord {

    @Column(name = "id", isId = true, autoGen = true)
    private Long id;
    //群的ID
    @Column(name = "groupId")
    private Long groupId;
    //成员id（创建者ID）
    @Column(name = "uid")
    private Long uid;

    public Long getGroupId() {
        return groupId;
    }

    public Long getId() {
        return id;
    }

    public Long getUid() {
        return uid;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
