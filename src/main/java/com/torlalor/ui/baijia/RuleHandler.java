/*
 * Handler bound to a looper chosen by the caller; it keeps a reference to its RuleFragment and
 * passes every message to the base Handler.
 */
package com.torlalor.ui.baijia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Description: Handler for {@link RuleFragment}
 * <br/>
 */
class RuleHandler extends Handler {

    final RuleFragment fragment;

    RuleHandler(RuleFragment ruleFragment, Looper looper) {
        super(looper);
        this.fragment = ruleFragment;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
