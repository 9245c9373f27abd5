/*
 * Offset listener that TopicHandler hands to the host's loading dialog; it ignores every offset
 * change.
 */
package com.torlalor.baijia;

import com.torlalor.ui.layout.OffsetListener;

class LoadingCallback implements OffsetListener {

    final TopicHandler handler;

    LoadingCallback(TopicHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onOffsetChanged(int offset) {

    }
}
