package com.torlalor.ui.campus;

import com.torlalor.ui.view.LoginPromptDialog;

/** Shows the sign-in prompt on the main thread, for bridge calls that come from the WebView's thread. */
class LoginPromptRunnable implements Runnable {
    final JsBridge owner;

    LoginPromptRunnable(JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        new LoginPromptDialog(owner.appSession.getActivity()).show();
    }
}
