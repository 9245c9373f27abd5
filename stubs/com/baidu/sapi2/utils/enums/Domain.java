// Stand-in for the Baidu account sign-in SDK's server environment.
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE
}
