// Stand-in for the Baidu client update SDK's download record, sent in its broadcasts.
package com.baidu.clientupdate.download;

import java.io.Serializable;

public class Download implements Serializable {

    public long mId;
    public String mSourceKey;
    public String mFileName;
    private final DownloadState state;

    public Download(DownloadState state) {
        this.state = state;
    }

    public DownloadState getState() {
        return state;
    }
}
