/*
 * Holds a user's self-description text keyed by uid; a plain holder with no length or content
 * checks, whose fields stay null until set.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 个人简介
 */
public class ResumeEntity implements Serializable {
    private Long uid;
    private String content;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
