// Stand-in for the Baidu client update SDK's log switch; the stand-in does not log.
package com.baidu.util;

public class LogUtil {
    public static String isSysoLog;
}
