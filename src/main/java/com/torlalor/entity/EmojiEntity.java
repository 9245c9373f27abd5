package com.torlalor.entity;

import java.io.Serializable;

/**
 * One emoji or face image; id 1 marks the selected tab of a tab strip.
 */
public class EmojiEntity implements Serializable {
    private int id;
    // the text written into a message
    private String name;
    // asset path of the image
    private String path;
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
