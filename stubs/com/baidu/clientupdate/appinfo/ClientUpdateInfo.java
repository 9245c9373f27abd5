// Stand-in for the Baidu client update SDK's check result: status "1" means a newer version.
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
    public String mStatus;
    public String mVername;
    public String mChangelog;
}
