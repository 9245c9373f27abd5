package com.torlalor.db.record;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One entry in the chat list. id is the primary key and is not generated. equals and hashCode
 * ignore id and use groupId or uid instead.
 */
@Table(name = "ChatPersonRecord")
public class ChatPersonRecord implements Serializable, Comparable<ChatPersonRecord> {
    @Column(name = "groupId")
    private Long groupId;
    @Column(name = "headImage")
    private String headImage;
    @Column(isId = true, name = "id")
    private int id;
    @Column(name = "lastDate")
    private Date lastDate;
    @Column(name = "lastWords")
    private String lastWords;
    @Column(name = "name")
    private String name;
    @Column(name = "notRead")
    private int notRead;
    @Column(name = "renZheng")
    private int renZheng;
    @Column(name = "sex")
    private int sex;
    @Column(name = "top")
    private int top;
    @Column(name = "type")
    private int type;
    @Column(name = "uid")
    private String uid;

    // higher top value sorts first
    @Override
    public int compareTo(ChatPersonRecord chatPersonRecord) {
        // Only top is compared. Ties return 0, and stable sorts such as Collections.sort keep tied
        // entries in their earlier order.
        return getTop() > chatPersonRecord.getTop() ? -1 : getTop() < chatPersonRecord.getTop() ? 1 : 0;
    }

    /**
     * Higher notRead sorts first; equal counts return 0.
     */
    public int compareByUnread(ChatPersonRecord chatPersonRecord) {
        return getNotRead() > chatPersonRecord.getNotRead() ? -1 : getNotRead() < chatPersonRecord.getNotRead() ? 1 : 0;
    }

    /**
     * Later lastDate sorts first. Both records need a non-null lastDate, or this throws.
     */
    public int compareByLastDate(ChatPersonRecord chatPersonRecord) {
        return getLastDate().getTime() > chatPersonRecord.getLastDate().getTime() ? -1 : getLastDate().getTime() < chatPersonRecord.getLastDate().getTime() ? 1 : 0;
    }

    // group chats compare by group id, private chats by uid
    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                z = false;
            } else {
                ChatPersonRecord chatPersonRecord = (ChatPersonRecord) obj;
                // Once the other record has a groupId, only groupIds are compared, and a null
                // groupId here gives false. Without one, the uids decide, and this record's uid
                // must be non-null.
                if (chatPersonRecord.getGroupId() != null) {
                    return chatPersonRecord.getGroupId().equals(this.groupId);
                } else if (!this.uid.equals(chatPersonRecord.uid)) {
                    return false;
                }
            }
        }
        return z;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public int getId() {
        return this.id;
    }

    public Date getLastDate() {
        return this.lastDate;
    }

    public String getLastWords() {
        return this.lastWords;
    }

    public String getName() {
        return this.name;
    }

    public int getNotRead() {
        return this.notRead;
    }

    public int getRenZheng() {
        return this.renZheng;
    }

    public int getSex() {
        return this.sex;
    }

    public int getTop() {
        return this.top;
    }

    public int getType() {
        return this.type;
    }

    public String getUid() {
        return this.uid;
    }

    @Override
    public int hashCode() {
        // Uses the same key as equals: groupId when set, otherwise uid, which must then be
        // non-null.
        return this.groupId != null ? this.groupId.hashCode() : this.uid.hashCode();
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    public void setLastWords(String lastWords) {
        this.lastWords = lastWords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotRead(int notRead) {
        this.notRead = notRead;
    }

    public void setRenZheng(int renZheng) {
        this.renZheng = renZheng;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
