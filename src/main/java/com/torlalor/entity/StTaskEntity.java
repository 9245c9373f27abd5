/*
 * Carries one activity or task as plain fields with getters and setters and no checks. Its field
 * names line up with a database record, so values can be copied across by name.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 活动/任务; TaskRecord holds the same fields for TimeUtils.copyFields.
 */
public class StTaskEntity implements Serializable {
    private Integer id;
    private String name;
    private String description;
    // 图片URL
    private String resourceUrl;
    // "2" 进行中, "3"/"4" 已结束
    private String state;
    // 1..4, 5 = 百家
    private Integer type;
    private Long version;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * State is a String, so test it with equals against "2", "3" or "4"; == would compare
     * references, not text.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Type is boxed and null until set, so unboxing it to compare with 5 throws
     * NullPointerException.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
