// Stand-in for the Baidu live recorder SDK's session state callbacks.
package com.baidu.recorder.api;

public interface SessionStateListener {
    void onSessionPrepared(int code);

    void onSessionStarted(int code);

    void onSessionStopped(int code);

    void onSessionError(int code);
}
