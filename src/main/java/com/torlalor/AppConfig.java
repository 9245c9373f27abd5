package com.torlalor;

/**
 * Fixed build values; VERSION_CODE 203 pairs with VERSION_NAME "2.0.3". The activities read the
 * code from the installed package instead.
 */
public final class AppConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String PACKAGE_NAME = "com.torlalor";
    public static final int VERSION_CODE = 203;
    public static final String VERSION_NAME = "2.0.3";
    public static final String BUILD_TYPE = "debug";
    public static final String FLAVOR = "";
}
