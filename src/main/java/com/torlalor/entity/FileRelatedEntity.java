/*
 * Maps one attached file to the FileRelatedEntity table through xUtils annotations; it is also
 * Serializable, so it can be passed as a single object.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A file (image) attached to a campus dynamic; relatedId is the id of that dynamic.
 */
@Table(name = "FileRelatedEntity")
public class FileRelatedEntity implements Serializable {
    /**
     * autoGen is true, so a new entity has a null id until it is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private Long id;
    /**
     * Several rows can share one relatedId, one per file attached to the same dynamic; a query by
     * relatedId returns them all.
     */
    @Column(name = "relatedId")
    private Long relatedId;
    // 上传后的文件ID
    @Column(name = "resId")
    private String resId;
    @Column(name = "resUrl")
    private String resUrl;
    /**
     * A mutable Date that stays null until set; the getter returns the held object itself.
     */
    @Column(name = "updateTime")
    private Date updateTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getRelatedId() {
        return relatedId;
    }

    public void setRelatedId(Long relatedId) {
        this.relatedId = relatedId;
    }

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
