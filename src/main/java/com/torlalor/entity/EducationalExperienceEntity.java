/*
 * Holds one education entry for a user, with school, major, education level, degree and start and
 * end dates, as a plain serializable bean with no table mapping. Each setter stores what it is
 * given unchecked, so nothing ensures that startTime is before endTime or that the dates are set
 * at all.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 教育经历
 */
public class EducationalExperienceEntity implements Serializable {

    private static final long serialVersionUID = 5589131473620988100L;
    private Long              id;
    private Long              uid;
    /** 学校 */
    private String            school;
    /**
     * The major is held three ways, as text, as major_id and as majorEntity; no setter updates the
     * others, so code that changes one must keep the rest in step.
     */
    private String            major;             //专业
    private Long              major_id;          //专业ID
    private MajorEntity       majorEntity;
    /** 学历 */
    private String            education;
    /** 学位 */
    private String            degree;

    /** 开始日期 */
    private Date              startTime;

    /** 结束日期 */
    private Date              endTime;
    /**
     * Dates are kept by reference, so a caller that later mutates a Date it passed in also changes
     * this entry.
     */
    private Date              updateTime;

    public String getDegree() {
        return degree;
    }

    public String getEducation() {
        return education;
    }
    public Date getEndTime() {
        return endTime;
    }
    public Long getId() {
        return id;
    }
    public String getMajor() {
        return major;
    }

    public MajorEntity getMajorEntity() {
        return majorEntity;
    }
    /**
     * getMajor_id keeps the underscore in the field name, so bean introspection sees a property
     * called major_id.
     */
    public Long getMajor_id() {
        return major_id;
    }
    public String getSchool() {
        return school;
    }
    public Date getStartTime() {
        return startTime;
    }

    public Long getUid() {
        return uid;
    }
    public Date getUpdateTime() {
        return updateTime;
    }
    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setEducation(String education) {
        this.education = education;
    }
    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMajor(String major) {
        this.major = major;
    }

    public void setMajorEntity(MajorEntity majorEntity) {
        this.majorEntity = majorEntity;
    }
    public void setMajor_id(Long major_id) {
        this.major_id = major_id;
    }
    public void setSchool(String school) {
        this.school = school;
    }
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

}
