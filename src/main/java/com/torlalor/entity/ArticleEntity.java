/*
 * Article record mapped by xUtils' database annotations to a table named ArticleEntity, and also
 * Serializable so it can be passed whole. Annotated fields become columns, while content and
 * authorEntity carry no @Column and so live only on the in-memory object. Beyond the mapping there
 * is no logic: every field is read and written through a plain getter and setter.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The table name is fixed here, so renaming the class does not rename the stored table, and
 * changing this name points reads at a different table.
 */
@Table(name = "ArticleEntity")
public class ArticleEntity implements Serializable {
    @Column(name = "topImgUrl")
    private String topImgUrl;
    @Column(name = "topImgObjectName")
    private String topImgObjectName;
    /**
     * Counters are primitive ints, so a fresh object reports 0 rather than null; the same holds
     * for isLike and status below.
     */
    @Column(name = "commentNum")
    private int commentNum;
    @Column(name = "upvoteNum")
    private int upvoteNum;
    /**
     * Primary key with autoGen false: the database will not assign it, so setId must be called
     * with a value before the object is saved, and two articles with the same id map to the same
     * row.
     */
    @Column(autoGen = false,isId = true,name = "id")
    private Long id;
    /**
     * Not annotated, so the full body is not stored in this table; only simpleContent is.
     */
    private String content;
    /**
     * Held only in memory alongside the flat author, authorImg and uid columns, which are stored
     * separately and are not kept in step with this object by any code here.
     */
    private UserEntity authorEntity;
    @Column(name = "isLike")
    private int isLike;
    @Column(name = "createTime")
    private Date createTime;
    @Column(name = "updateTime")
    private Date updateTime;
    @Column(name = "uid")
    private Long uid;
    @Column(name = "topImgId")
    private String topImgId;
    @Column(name = "authorImg")
    private String authorImg;
    @Column(name = "author")
    private String author;
    @Column(name = "version")
    private Long version;
    @Column(name = "title")
    private String title;
    @Column(name = "simpleContent")
    private String simpleContent;
    @Column(name = "status")
    private int status;

    public String getAuthor() {
        return author;
    }

    public UserEntity getAuthorEntity() {
        return authorEntity;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public int getIsLike() {
        return isLike;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTopImgId() {
        return topImgId;
    }

    public String getTopImgObjectName() {
        return topImgObjectName;
    }

    public String getTopImgUrl() {
        return topImgUrl;
    }

    public Long getUid() {
        return uid;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }

    public Long getVersion() {
        return version;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorEntity(UserEntity authorEntity) {
        this.authorEntity = authorEntity;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopImgId(String topImgId) {
        this.topImgId = topImgId;
    }

    public void setTopImgObjectName(String topImgObjectName) {
        this.topImgObjectName = topImgObjectName;
    }

    public void setTopImgUrl(String topImgUrl) {
        this.topImgUrl = topImgUrl;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpvoteNum(int upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
