/*
 * Declares one static native method, bound to the native library "Campus" that loads when the
 * class initializes.
 */
package com.torlalor.util;

public class CampusJniUtil {
    public native static String getPW(String key);
    static {
        System.loadLibrary("Campus");
    }
}
