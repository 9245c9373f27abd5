/*
 * Holds a company's id, name, address, home page, introduction and state as a plain serializable
 * bean, with no table mapping and no check in any setter.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 公司
 */
public class Company implements Serializable {

    /**
     * This serialVersionUID has the same value as the one in CompanyEntity; Java serialization
     * also checks the class name, so the shared number does not let one class stand in for the
     * other.
     */
    private static final long serialVersionUID = -5904102679816744988L;
    /**
     * The id is an Integer here, while CompanyEntity uses Long.
     */
    private Integer           id;
    /** 名称 */
    private String            name;
    /** 地址 */
    private String            address;
    /** 公司主页 */
    private String            homeUrl;
    /** 简介 */
    private String            introduction;

    private Integer           state;
    public String getAddress() {
        return address;
    }
    public String getHomeUrl() {
        return homeUrl;
    }
    public Integer getId() {
        return id;
    }
    public String getIntroduction() {
        return introduction;
    }
    public String getName() {
        return name;
    }
    public Integer getState() {
        return state;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setState(Integer state) {
        this.state = state;
    }

}
