/*
 * A community with a Long id and a name; a plain holder whose fields stay null until their setters
 * run.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 百家社团
 */
public class TaskCommunityEntity implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
