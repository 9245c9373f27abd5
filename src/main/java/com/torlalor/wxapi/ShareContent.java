package com.torlalor.wxapi;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What a share sends: a title, a short text, the link, the picture's address and, for a campus
 * dynamic, its id. The thumbnail bitmap is loaded on the share page and is not serialized.
 */
public abstract class ShareContent implements Serializable {
    private final String title;
    private final String content;
    private final String url;
    private final String picResource;
    private final Long id;
    private transient Bitmap bitmap;

    protected ShareContent(String title, String content, String url, String picResource, Long id) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.picResource = picResource;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getURL() {
        return url;
    }

    public String getPicResource() {
        return picResource;
    }

    public Long getId() {
        return id;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
