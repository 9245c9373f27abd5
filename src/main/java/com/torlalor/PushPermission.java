package com.torlalor;

public final class PushPermission {
    /**
     * Permission name that ends with this app's package, com.torlalor.
     */
    public static final String PERMISSION_WRITE_PUSH_INFO = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.torlalor";
}
