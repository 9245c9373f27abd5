/*
 * Holds one directed relation between two users, with their ids, a relation type, a count, a
 * weight, an update time and the loaded user objects, as a plain serializable bean.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 好友关系信息
 */
public class FriendRelationsEntity implements Serializable {
    private static final long serialVersionUID = -1046351496119985157L;
    /**
     * fromUid and toUid give the relation a direction, so A to B and B to A are separate records;
     * nothing here compares or swaps them.
     */
    private Long              id;
    private Long              fromUid;
    private Long              toUid;
    private Integer              relationType;
    /**
     * count and weight are nullable Integers, so callers must check for null before doing
     * arithmetic with them.
     */
    private Integer              count;
    private Date              updateTime;
    private Integer              weight;
    /**
     * fromUser and toUser are set apart from fromUid and toUid, and the setters do not link them,
     * so the two can drift apart.
     */
    private UserEntity			fromUser;			// 用户信息
    private UserEntity			toUser;			// 用户信息

    /**
     * @return the fromUser
     */
    public UserEntity getFromUser() {
        return fromUser;
    }
    /**
     * @param fromUser the fromUser to set
     */
    public void setFromUser(UserEntity fromUser) {
        this.fromUser = fromUser;
    }
    /**
     * @return the toUser
     */
    public UserEntity getToUser() {
        return toUser;
    }
    /**
     * @param toUser the toUser to set
     */
    public void setToUser(UserEntity toUser) {
        this.toUser = toUser;
    }
    public Integer getCount() {
        return count;
    }

    public Long getFromUid() {
        return fromUid;
    }

    public Long getId() {
        return id;
    }
    public Integer getRelationType() {
        return relationType;
    }
    public Long getToUid() {
        return toUid;
    }
    public Date getUpdateTime() {
        return updateTime;
    }
    public Integer getWeight() {
        return weight;
    }
    public void setCount(Integer count) {
        this.count = count;
    }
    public void setFromUid(Long fromUid) {
        this.fromUid = fromUid;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }
    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
    public void setWeight(Integer weight) {
        this.weight = weight;
    }

}
