/*
 * Maps one row of the NewFriendsRecord table through xUtils annotations. Every field except date
 * and the strings is a boxed number, so a missing value reads as null. date is a java.util.Date,
 * which is mutable: the getter returns the same object the record holds.
 */
package com.torlalor.db.record;

import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 新朋友 (follow requests); status 4 = accepted.
 */
@Table(name = "NewFriendsRecord")
public class NewFriendsRecord {
    /**
     * autoGen is false, so nothing assigns id; it must be set before the record is saved, and it
     * identifies the row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private Long id;
    @Column(name = "uid")
    private Long uid;
    @Column(name = "showName")
    private String showName;
    @Column(name = "realName")
    private String realName;
    @Column(name = "uname")
    private String uname;
    @Column(name = "displayName")
    private String displayName;
    @Column(name = "headImgUrl")
    private String headImgUrl;
    @Column(name = "date")
    private Date date;
    /**
     * Integer, so an unset status is null. Writing status == 4 unboxes and throws on null, while
     * Integer.valueOf(4).equals(status) just returns false.
     */
    @Column(name = "status")
    private Integer status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
