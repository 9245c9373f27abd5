package com.torlalor.wxapi;

/**
 * A shared web page: title, summary, page link and picture address.
 */
public class ShareContentWebpage extends ShareContent {

    public ShareContentWebpage(String title, String summary, String url, String imgUrl) {
        super(title, summary, url, imgUrl, null);
    }

    public ShareContentWebpage(String title, String summary, String url, String imgUrl, Long id) {
        super(title, summary, url, imgUrl, id);
    }
}
