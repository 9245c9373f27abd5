package com.torlalor;

import com.torlalor.result.RequestResult;

/**
 * Hands a reply to its handler on the main thread, for handlers that touch views or fragments.
 */
class ResultRouteTask implements Runnable {
    final MainController host;
    final RequestResult result;

    ResultRouteTask(MainController host, RequestResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        host.routeResult(result);
    }
}
