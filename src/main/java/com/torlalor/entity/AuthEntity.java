/*
 * Serializable record of one user's authentication application: identity and study details, the
 * state of the request, its apply and approval times, a refusal reason, and URL plus id pairs for
 * the student card and identity document images. It holds no logic; each field has a plain getter
 * and setter.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class AuthEntity implements Serializable {
    /**
     * Fixed serialization id, so instances serialized before a compatible change to the fields
     * still deserialize; it must be changed by hand when the serialized form becomes incompatible.
     */
    private static final long serialVersionUID = 7368116574816551049L;
    //用户id
    private Long uid;
    //学校
    private String school;
    //真实姓名
    private String realName;
    //班级年级
    private String classGrade;
    //学历
    private String education;
    //专业
    private String major;
    /**
     * No description accompanies this field; it is a separate string from major and nothing here
     * derives one from the other.
     */
    private String majorMatched;
    //申请状态
    private Integer authState;
    //id
    private Long id;
    //拒绝理由
    private String refuseReason;
    //申请时间
    private Date applyTime;
    //批准时间
    private Date approvedTime;
    //学生证图片URL
    private String studentImgUrl;
    //学生证图片id
    private String studentImgId;
    //证件图片URL
    private String cardImgUrl;
    //证件图片id
    private String cardImgId;

    /**
     * The getter returns the same mutable Date that was set, so changing the returned object
     * changes this entity; approvedTime behaves the same way.
     */
    public Date getApplyTime() {
        return applyTime;
    }

    public Date getApprovedTime() {
        return approvedTime;
    }

    /**
     * Boxed Integer, so callers that unbox it must handle null when no state has been set.
     */
    public Integer getAuthState() {
        return authState;
    }

    public String getCardImgId() {
        return cardImgId;
    }

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public String getEducation() {
        return education;
    }

    public Long getId() {
        return id;
    }

    public String getMajor() {
        return major;
    }

    public String getMajorMatched() {
        return majorMatched;
    }

    public String getRealName() {
        return realName;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getSchool() {
        return school;
    }

    public String getStudentImgId() {
        return studentImgId;
    }

    public String getStudentImgUrl() {
        return studentImgUrl;
    }

    public Long getUid() {
        return uid;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public void setApprovedTime(Date approvedTime) {
        this.approvedTime = approvedTime;
    }

    public void setAuthState(Integer authState) {
        this.authState = authState;
    }

    public void setCardImgId(String cardImgId) {
        this.cardImgId = cardImgId;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajorMatched(String majorMatched) {
        this.majorMatched = majorMatched;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setStudentImgId(String studentImgId) {
        this.studentImgId = studentImgId;
    }

    public void setStudentImgUrl(String studentImgUrl) {
        this.studentImgUrl = studentImgUrl;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }
}
