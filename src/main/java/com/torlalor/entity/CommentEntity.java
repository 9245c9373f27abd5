/*
 * Carries one comment record: the fields with @Column map through xUtils to the CommentEntity
 * table, and the unmapped fields hold the author and target user objects and the like state. The
 * class defines no equals or hashCode, so two instances are equal only when they are the same
 * object.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CommentEntity")
public class CommentEntity implements Serializable {
    @Column(name = "content")
    private String   content;
    @Column(name = "createTime")
    private Date     createTime;
    @Column(name = "status")
    private Integer  status;    // 状态
    /**
     * isId is set without autoGen=false, so, unlike CampusDynamicEntity, the xUtils default for
     * key generation applies.
     */
    @Column(isId = true, name = "id")
    private Long     id;
    /**
     * The column name dynamic_id differs from the field name, so raw SQL against this table must
     * use dynamic_id.
     */
    @Column(name = "dynamic_id")
    private Long     dynamicId;
    @Column(name = "commentToId")
    private Long     commentToId;    // 被评论对象ID
    @Column(name = "commentToType")
    private Integer  commentToType;    //被评论元素类型
    @Column(name = "uid")
    private Long     uid;
    /**
     * uName and toUName are stored next to uid and toUid, but nothing here keeps them in step with
     * userEntity or userToEntity.
     */
    @Column(name = "uName")
    private String   uName;
    @Column(name = "toUid")
    private Long     toUid;
    @Column(name = "toUName")
    private String   toUName;
    private Integer  type;
    private UserEntity                        userEntity;
    private UserEntity                        userToEntity;
    /**
     * isReply and like are ints that default to 0, so an unset value reads the same as an explicit
     * 0.
     */
    private int                               isReply;    // 是否是回复
    private int                               like;      //点赞
    private boolean                           myLike;

    public Long getCommentToId() {
        return commentToId;
    }

    public Integer getCommentToType() {
        return commentToType;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getDynamicId() {
        return dynamicId;
    }

    public Long getId() {
        return id;
    }

    public int getIsReply() {
        return isReply;
    }

    public int getLike() {
        return like;
    }

    public Integer getStatus() {
        return status;
    }

    public String getToUName() {
        return toUName;
    }

    public Long getToUid() {
        return toUid;
    }

    public Integer getType() {
        return type;
    }

    /**
     * getUName and getuName both return uName, and setUName and setuName both write it; either
     * pair works, but bean tools derive different property names from the two spellings.
     */
    public String getUName() {
        return uName;
    }

    public Long getUid() {
        return uid;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public UserEntity getUserToEntity() {
        return userToEntity;
    }

    public String getuName() {
        return uName;
    }

    public boolean isMyLike() {
        return myLike;
    }

    public void setCommentToId(Long commentToId) {
        this.commentToId = commentToId;
    }

    public void setCommentToType(Integer commentToType) {
        this.commentToType = commentToType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDynamicId(Long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setMyLike(boolean myLike) {
        this.myLike = myLike;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setToUName(String toUName) {
        this.toUName = toUName;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setUserToEntity(UserEntity userToEntity) {
        this.userToEntity = userToEntity;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }
}
