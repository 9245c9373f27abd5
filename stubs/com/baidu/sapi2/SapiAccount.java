// Stand-in for the Baidu account sign-in SDK's signed-in account.
package com.baidu.sapi2;

public class SapiAccount {
    public String uid;
    public String displayname;
    public String username;
}
