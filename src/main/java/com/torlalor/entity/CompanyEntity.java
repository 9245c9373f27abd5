/*
 * Holds a company record tied to a user by uid, with logo fields and an update time, as a plain
 * serializable bean; each setter stores its argument as given, with no checks.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 公司
 */
public class CompanyEntity implements Serializable {

    private static final long serialVersionUID = -5904102679816744988L;
    /**
     * id and uid are Long wrappers that stay null until set, so unboxing them before then throws
     * NullPointerException.
     */
    private Long              id;
    private Long              uid;
    /**
     * logoUrl and logoResId are separate fields that nothing here keeps consistent, so callers
     * must update both when the logo changes.
     */
    private String            logoUrl;                // LOGO连接
    private String            logoResId;              // 资源ID
    /** 名称 */
    private String            name;
    /** 地址 */
    private String            address;
    /** 公司主页 */
    private String            homeUrl;
    /** 简介 */
    private String            introduction;

    /**
     * state is a nullable Integer, and no values for it are defined in this class.
     */
    private Integer           state;
    /**
     * setUpdateTime keeps the Date reference it is given, so mutating that Date later also changes
     * this entity's value.
     */
    private Date              updateTime;

    public String getAddress() {
        return address;
    }
    public String getHomeUrl() {
        return homeUrl;
    }
    public Long getId() {
        return id;
    }
    public String getIntroduction() {
        return introduction;
    }
    public String getLogoResId() {
        return logoResId;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public String getName() {
        return name;
    }
    public Integer getState() {
        return state;
    }
    public Long getUid() {
        return uid;
    }
    public Date getUpdateTime() {
        return updateTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setLogoResId(String logoResId) {
        this.logoResId = logoResId;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setState(Integer state) {
        this.state = state;
    }
    public void setUid(Long uid) {
        this.uid = uid;
    }
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
