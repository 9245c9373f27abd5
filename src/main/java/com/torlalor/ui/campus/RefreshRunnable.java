/*
 * Calls the page's refrash() JavaScript function, then removes any queued post of this same
 * runnable from the handler.
 */
package com.torlalor.ui.campus;

class RefreshRunnable implements Runnable {
    final CampusDynamicDetailFragment host;

    RefreshRunnable(CampusDynamicDetailFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        host.webView.loadUrl("javascript:refrash()");
        host.handler.removeCallbacks(this);
    }

}
