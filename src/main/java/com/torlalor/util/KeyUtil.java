package com.torlalor.util;

/**
 * The index-letter key of a name for the A-Z lists: the name's pinyin decides the letter, and
 * the key is its index in A..Z, with 26 for "#" (anything that does not start with a letter).
 */
public class KeyUtil {

    public static final int OTHER = 26;

    /**
     * The pinyin of a name (other characters kept as they are); null for null.
     */
    public static String toPinyin(String name) {
        return name == null ? null : CommonUtil.toPinyin(name);
    }

    /**
     * 0..25 for a pinyin that starts with A..Z (either case), else 26.
     */
    public static Integer toSortKey(String pinyin) {
        if (pinyin != null && pinyin.length() > 0) {
            char c = Character.toUpperCase(pinyin.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return c - 'A';
            }
        }
        return OTHER;
    }
}
