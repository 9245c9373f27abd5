/*
 * Maps one row of the GroupRecord table that UserGroupDB reads and writes. The primary key is id,
 * which the caller sets because autoGen is false. UserGroupDB lists only groups with type 0 and
 * isList 1. Its updateAGroupInfo also writes key from the name, so name and key change together
 * there. userEntity is not a column, and two methods set it.
 */
package com.torlalor.db.record;

import com.torlalor.entity.UserEntity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "GroupRecord")
public class GroupRecord implements Serializable {
    @Column(name = "avatarImgId")
    private String avatarImgId;
    @Column(name = "avatarImgUrl")
    private String avatarImgUrl;
    @Column(name = "createTime")
    private Date createTime;
    @Column(name = "createUid")
    private Long createUid;
    @Column(name = "description")
    private String description;
    /**
     * autoGen is false, so the id must be set before saveBindingId or saveOrUpdate.
     */
    @Column(autoGen = false, isId = true, name = "id")
    private Long id;
    /**
     * A primitive int, so an unset value is 0, which getGroupList does not count as listed.
     */
    @Column(name = "isList")
    private int isList;
    /**
     * updateAGroupInfo writes this column from KeyUtil.toSortKey applied to the pinyin of the
     * name.
     */
    @Column(name = "key")
    private Integer key;
    @Column(name = "memberTotal")
    private Integer memberTotal;
    @Column(name = "name")
    private String name;
    @Column(name = "relationId")
    private Long relationId;
    @Column(name = "status")
    private Integer status;
    /**
     * getGroupList returns only groups whose type is 0.
     */
    @Column(name = "type")
    private Integer type;
    /**
     * Not a column, so it is not saved with the group.
     */
    private UserEntity userEntity;

    public String getAvatarImgId() {
        return this.avatarImgId;
    }

    public String getAvatarImgUrl() {
        return this.avatarImgUrl;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Long getCreateUid() {
        return this.createUid;
    }

    public String getDescription() {
        return this.description;
    }

    public Long getId() {
        return this.id;
    }

    public int getIsList() {
        return this.isList;
    }

    public Integer getKey() {
        return this.key;
    }

    public Integer getMemberTotal() {
        return this.memberTotal;
    }

    public String getName() {
        return this.name;
    }

    public Long getRelationId() {
        return this.relationId;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Integer getType() {
        return this.type;
    }

    public UserEntity getUserEntity() {
        return this.userEntity;
    }

    public void setAvatarImgId(String avatarImgId) {
        this.avatarImgId = avatarImgId;
    }

    public void setAvatarImgUrl(String avatarImgUrl) {
        this.avatarImgUrl = avatarImgUrl;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCreateUid(Long createUid) {
        this.createUid = createUid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsList(int isList) {
        this.isList = isList;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public void setMemberTotal(Integer memberTotal) {
        this.memberTotal = memberTotal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    /**
     * Same effect as setUserEntity.
     */
    public void userEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }
}
