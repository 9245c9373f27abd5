/*
 * Background task run by LoadingDialogThread while the loading dialog shows.
 */
package com.torlalor.ui.view;

public interface PreShowListener {
    void onBeforeShow();
}
