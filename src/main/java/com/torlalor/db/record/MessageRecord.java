/*
 * Holds one chat message as a row of the MessageRecord table, mapped by xUtils annotations, and is
 * Serializable so the whole object can be passed as Java serialized data. Fields with @Column are
 * stored; isWillSend and notity have none and exist only in memory. Equality and hashing use the
 * same five fields (id, chatUid, uid, message, date), so type, sendState and the display fields
 * never affect matching in sets or maps.
 */
package com.torlalor.db.record;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 消息表
 */
@Table(name = "MessageRecord")
public class MessageRecord implements Serializable{
    //消息id
    @Column(name = "id", isId = true)
    private int id;
    //与谁聊天人的uid:群消息为groupId，单人消息为用户uid
    @Column(name = "chatUid")
    private Long chatUid;
    @Column(name = "groupId")
    private Long groupId;
    //消息的发送人
    @Column(name = "uid")
    private Long uid;
    //消息的接收人
    @Column(name = "toUid")
    private Long toUid;
    //消息内容
    @Column(name = "content")
    private String message;
    //发送的时间
    @Column(name = "date")
    private Date date;
    //消息类型:发送消息 0 接收消息 1
    @Column(name = "type")
    private int type;
    /**
     * A primitive int column, so an unset value reads as 0 rather than null, unlike sendState.
     */
    @Column(name = "isShowTime")
    private int isShowTime;
    /**
     * Boxed Integer, so a record never given a state holds null, not 0 (success); unboxing it
     * while null throws NullPointerException.
     */
    @Column(name = "sendState")
    private Integer sendState;//是0发送成功   1发送失败    2发送中

    int isWillSend;//0表示未发送   1表示过期了

    //消息通知
    private int notity;

    @Column(name = "groupName")
    private String groupName;

    @Column(name = "nickName")
    private String nickName;

    @Column(name = "userHeadImg")
    private String userHeadImg;

    public MessageRecord() {
    }

    public Long getChatUid() {
        return chatUid;
    }

    public Date getDate() {
        return date;
    }

    public Long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public int getIsShowTime() {
        return isShowTime;
    }

    public int getIsWillSend() {
        return isWillSend;
    }

    public String getMessage() {
        return message;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNotity() {
        return notity;
    }

    public Integer getSendState() {
        return sendState;
    }

    public Long getToUid() {
        return toUid;
    }

    public int getType() {
        return type;
    }

    public Long getUid() {
        return uid;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setChatUid(Long chatUid) {
        this.chatUid = chatUid;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsShowTime(int isShowTime) {
        this.isShowTime = isShowTime;
    }

    public void setIsWillSend(int isWillSend) {
        this.isWillSend = isWillSend;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNotity(int notity) {
        this.notity = notity;
    }

    public void setSendState(Integer sendState) {
        this.sendState = sendState;
    }

    public void setToUid(Long toUid) {
        this.toUid = toUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    /**
     * Two records match only when id, chatUid, uid, message and date are all equal, with two nulls
     * counting as equal; getClass is compared, so a subclass instance never matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        MessageRecord that = (MessageRecord) obj;

        if (id != that.id) return false;
        if (chatUid != null ? !chatUid.equals(that.chatUid) : that.chatUid != null) return false;
        if (uid != null ? !uid.equals(that.uid) : that.uid != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return date != null ? date.equals(that.date) : that.date == null;

    }

    /**
     * Folds the same five fields as equals with multiplier 31 and 0 for null; for id 2 and all
     * else null the steps give 2, 62, 1922, 59582, then 1847042.
     */
    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (chatUid != null ? chatUid.hashCode() : 0);
        result = 31 * result + (uid != null ? uid.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return result;
    }
}
