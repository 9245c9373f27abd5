/*
 * Sends the signed-in user's login info through the user controller whenever the connection
 * reports a connect event; update casts its observable to StateObservable, so it may be added only
 * to one.
 */
package com.torlalor;

import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.connection.ConnectionListener;
import com.torlalor.util.StateObservable;

import java.util.Observable;
import java.util.Observer;

/**
 * Tells the server who is signed in each time the connection is made.
 */
class LoginInfoSender implements Observer {
    final MainController host;

    LoginInfoSender(MainController host) {
        this.host = host;
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (((StateObservable) observable).getState() == ConnectionListener.EVENT_CONNECT
                && SapiAccountManager.getInstance().isLogin()) {
            host.userController.sendLoginInfo();
        }
    }
}
