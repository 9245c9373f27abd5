package com.torlalor.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.xutils.common.util.MD5;

/**
 * Query parameters of the web pages (ids, uids) and the names of cached files.
 */
public class UrlUtil {

    /**
     * URL-encodes a query value in UTF-8; null stays null.
     */
    public static String encode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Reverses encode, for values the web pages hand back; null stays null.
     */
    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * The page of one baijia article, as the grading screens open it.
     */
    public static String buildUrl(String baijiaId) {
        return "http://web.campus.baidu.com/baijiahao?baijiaId=" + encode(baijiaId);
    }

    /**
     * A request as a query string: service, operation, user, time, then each argument encoded.
     */
    public static String buildUrl(int service, int operation, String uid, long time, String... args) {
        StringBuilder url = new StringBuilder("service=" + service + "&operation=" + operation
                + "&uid=" + encode(uid) + "&time=" + time);
        for (String arg : args) {
            url.append("&arg=").append(encode(arg));
        }
        return url.toString();
    }

    /**
     * MD5 hex of the text, used as a file name.
     */
    public static String hash(String text) {
        return MD5.md5(text);
    }
}
