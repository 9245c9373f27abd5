/*
 * Single no-argument action callback; LoadMoreRunnable invokes it to trigger loading more.
 */
package com.torlalor.ui.view;

public interface ActionCallback {
    void onAction();
}
