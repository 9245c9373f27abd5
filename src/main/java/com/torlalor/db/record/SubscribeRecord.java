/*
 * Maps one subscribed author to the SubscribeRecord table through xUtils annotations, with a
 * generated int key and three strings.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 订阅的专栏作者
 */
@Table(name = "SubscribeRecord")
public class SubscribeRecord {
    /**
     * A primitive int with autoGen true, so a new record holds 0 until the database assigns an id
     * on save.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Stored as a String here, unlike the Long uid of the other record tables.
     */
    @Column(name = "uid")
    private String uid;
    @Column(name = "name")
    private String name;
    @Column(name = "headImage")
    private String headImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
