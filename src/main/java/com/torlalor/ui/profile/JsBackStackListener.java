/*
 * When the back stack returns to a single entry, reloads the WebView of the fragment behind the
 * bridge, then removes itself so it fires only once per registration.
 */
package com.torlalor.ui.profile;

import android.app.FragmentManager;

class JsBackStackListener implements FragmentManager.OnBackStackChangedListener {
    final JsBridge owner;
    final FragmentManager fm;
    JsBackStackListener(JsBridge owner, FragmentManager fm) {
        this.owner = owner;
        this.fm = fm;
    }
    @Override
    public void onBackStackChanged() {
        if (fm.getBackStackEntryCount() == 1) {
            owner.owner.webView.reload();
            fm.removeOnBackStackChangedListener(this);
        }
    }
}
