/*
 * Carries one user's profile: identity, several display names, images, school and contact fields,
 * score and status codes. Values are set one by one through setters with no checks, and getters
 * return the stored objects themselves. No field is derived from another. Java serialization
 * derives the class version from its members because none is declared, so adding or renaming
 * fields changes it.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户信息, as the server sends it and as UserPreferences caches it; field names match SimpleUserRecord for TimeUtils.copyFields.
 */
public class UserEntity implements Serializable {
    // 用户ID
    private Long uid;
    // 用户账号
    private String uname;
    // 用户昵称
    private String nickName;
    /**
     * displayName, showName, nickName and aliase are separate fields; nothing here derives one
     * from another, so setting one leaves the others unchanged.
     */
    private String displayName;
    private String showName;
    // 匿名昵称
    private String aliase;
    // "0" or "1"
    private String sex;
    // 个性签名
    private String signture;
    /**
     * getBirthday returns this Date object itself, so mutating the result also changes the entity.
     */
    private Date birthday;
    private String headImgId;
    // 用户头像URL
    private String headImgUrl;
    // 背景图URL
    private String bgimgUrl;
    private String school;
    private String major;
    private String email;
    private String phone;
    // 积分
    private String score;
    // 认证状态, 2 = 已认证
    private Integer authState;
    /**
     * A primitive int, so it reads 0 when never set, unlike the boxed fields, which read null.
     */
    private int autherLevel;
    // 1 = may enter the grading programme
    private Integer taskCommunityStatus;

    /**
     * The uid is a Long, so compare it with equals; == compares object references and can fail for
     * equal values outside the small Long cache.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getAliase() {
        return aliase;
    }

    public void setAliase(String aliase) {
        this.aliase = aliase;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignture() {
        return signture;
    }

    public void setSignture(String signture) {
        this.signture = signture;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getBgimgUrl() {
        return bgimgUrl;
    }

    public void setBgimgUrl(String bgimgUrl) {
        this.bgimgUrl = bgimgUrl;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The score is kept as a String, so arithmetic on it needs parsing first, and a null or
     * non-numeric value would fail at that step.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Boxed and null until set; check for null or use equals before testing for 2, since unboxing
     * null throws NullPointerException.
     */
    public Integer getAuthState() {
        return authState;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public int getAutherLevel() {
        return autherLevel;
    }

    public void setAutherLevel(int autherLevel) {
        this.autherLevel = autherLevel;
    }

    /**
     * The same null rule as authState applies when testing for 1.
     */
    public Integer getTaskCommunityStatus() {
        return taskCommunityStatus;
    }

    public void setTaskCommunityStatus(Integer taskCommunityStatus) {
        this.taskCommunityStatus = taskCommunityStatus;
    }
}
