/*
 * A major with a numeric id and a display name; both stay null until their setters are called.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 专业
 */
public class MajorEntity implements Serializable {
    private Integer id;
    private String name;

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
}
