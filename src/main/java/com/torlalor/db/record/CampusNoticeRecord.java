package com.torlalor.db.record;

import com.torlalor.entity.UserEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "CampusNoticeRecord")
public class CampusNoticeRecord implements Serializable {
    /**
     * Not the table key; see autoId.
     */
    @Column(name = "id")
    private Long id;
    @Column(name = "newId")
    private Long newId;
    @Column(name = "noticeType")
    private Integer noticeType;
    @Column(name = "replyContent")
    private String replyContent;
    /**
     * A primitive long, so an unset timestamp reads as 0 rather than null.
     */
    @Column(name = "timestamp")
    private long timestamp;
    @Column(name = "toContent")
    private String toContent;
    @Column(name = "toId")
    private Long toId;
    @Column(name = "toType")
    private Integer toType;
    @Column(name = "toUid")
    private Long toUid;
    @Column(name = "type")
    private Integer type;
    @Column(name = "uid")
    private Long uid;
    private UserEntity userEntity;
    /**
     * Stored as a plain string column, kept separately from userEntity.
     */
    @Column(name = "userInfo")
    private String userInfo;
    /**
     * Primary key that the database assigns on insert; this class has no getter or setter for it.
     */
    @Column(autoGen = true, isId = true, name = "autoId")
    private Long autoId;

    public Long getId() {
        return this.id;
    }

    public Long getNewId() {
        return this.newId;
    }

    public Integer getNoticeType() {
        return this.noticeType;
    }

    public String getReplyContent() {
        return this.replyContent;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getToContent() {
        return this.toContent;
    }

    public Long getToId() {
        return this.toId;
    }

    public Integer getToType() {
        return this.toType;
    }

    public Long getToUid() {
        return this.toUid;
    }

    public Integer getType() {
        return this.type;
    }

    public Long getUid() {
        return this.uid;
    }

    public UserEntity getUserEntity() {
        return this.userEntity;
    }

    public String getUserInfo() {
        return this.userInfo;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNewId(Long newId) {
        this.newId = newId;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToContent(String toContent) {
        this.toContent = toContent;
    }

    public void setToId(Long toId) {
        this.toId = toId;
    }

    public void setToType(Integer toType) {
        this.toType = toType;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
