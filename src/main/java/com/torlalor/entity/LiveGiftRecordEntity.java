/*
 * Records one gift sent from a user to an anchor, with the count, score, send time and the gift
 * and user objects, as a plain serializable bean.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * The fields are package-private, so any class in com.torlalor.entity can change them without the
 * setters. There is no serialVersionUID, so field changes alter the derived one.
 */
public class LiveGiftRecordEntity implements Serializable {

    /**
     * id, userId and anchorId are Long wrappers that stay null until set.
     */
    Long             id;
    Long             userId;
    Long             anchorId;
    Date             sendTime;
    /**
     * count and score are nullable Integers, and nothing here relates score to count or to the
     * gift, so any total must be worked out by the caller.
     */
    Integer          count;
    Integer          score;
    LiveGiftEntity   liveGiftEntity;
    /**
     * userEntity is set independently of userId, so the two can disagree.
     */
    UserEntity       userEntity;


    public Long getAnchorId() {
        return anchorId;
    }

    public Integer getCount() {
        return count;
    }

    public Long getId() {
        return id;
    }

    public LiveGiftEntity getLiveGiftEntity() {
        return liveGiftEntity;
    }

    public Integer getScore() {
        return score;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public Long getUserId() {
        return userId;
    }

    public void setAnchorId(Long anchorId) {
        this.anchorId = anchorId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLiveGiftEntity(LiveGiftEntity liveGiftEntity) {
        this.liveGiftEntity = liveGiftEntity;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

}
