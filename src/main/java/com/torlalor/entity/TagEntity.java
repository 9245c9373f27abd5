/*
 * A topic tag: its name, which the hot topic list shows between # marks, and its creation time;
 * getCreateTime hands back the stored Date itself.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 话题标签
 */
public class TagEntity implements Serializable {
    private String name;
    private Date createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
