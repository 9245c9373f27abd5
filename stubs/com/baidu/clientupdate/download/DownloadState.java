// Stand-in for the Baidu client update SDK's download states.
package com.baidu.clientupdate.download;

public enum DownloadState {
    FINISH, DOWNLOADING, PAUSE, CANCEL, MEAGESTART, MEAGEEND
}
