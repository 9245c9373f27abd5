package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields are package-private, so classes in com.torlalor.entity can read them without the
 * getters. type, roomId and userId are boxed and may be null.
 */
public class BarrageEntity implements Serializable {
    /**
     * The message text is stored under the name context. The getter and setter use the same name,
     * so renaming it changes the bean property.
     */
    String context;

    Date createtime;

    Integer type;

    Long roomId;

    Long userId;

    UserEntity userEntity;

    public String getContext() {
        return context;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public Long getRoomId() {
        return roomId;
    }

    public Integer getType() {
        return type;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public Long getUserId() {
        return userId;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
