/*
 * Called by LoadingDialogHandler right after it dismisses the LoadingDialog.
 */
package com.torlalor.ui.view;

public interface DismissListener {
    void onAfterDismiss();
}
