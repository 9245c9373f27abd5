/*
 * Holds two strings behind plain getters and setters; both are null until set, and being
 * Serializable it can be written to a stream or Bundle as one object.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 匿名昵称 and its note
 */
public class AliasesEntity implements Serializable {
    private String aliase;
    private String note;

    public String getAliase() {
        return aliase;
    }

    public void setAliase(String aliase) {
        this.aliase = aliase;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
