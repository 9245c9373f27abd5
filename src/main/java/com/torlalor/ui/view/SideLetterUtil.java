package com.torlalor.ui.view;

import com.torlalor.util.CommonUtil;

/**
 * The SideBar letter of a name.
 */
public class SideLetterUtil {

    /**
     * The first letter of the name's pinyin in upper case, or "#" when it is not a letter.
     */
    public static String getSortLetters(String name) {
        String pinyin = name == null ? "" : CommonUtil.toPinyin(name).toUpperCase();
        if (pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
            return pinyin.substring(0, 1);
        }
        return "#";
    }
}
