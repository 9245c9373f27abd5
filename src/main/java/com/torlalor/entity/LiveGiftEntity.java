/*
 * A gift as the live gift panel lists it: an id, a name, a price, an image address and a selection
 * flag, held in plain getters and setters with no checks.
 */
package com.torlalor.entity;

import java.io.Serializable;

/**
 * 直播礼物
 */
public class LiveGiftEntity implements Serializable {
    private Long id;
    private String name;
    // 积分
    private Integer price;
    // 图片URL
    private String url;
    // selection in the gift panel, not from the server
    private boolean selected;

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

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * A primitive boolean, so a new gift reads as not selected until setSelected(true) is called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
