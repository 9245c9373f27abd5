/*
 * Progress dialog that can dismiss itself after a background task. showWithCallback shows it and,
 * if a PreShowListener is set, starts a LoadingDialogThread. That thread's message 0 makes the
 * handler dismiss the dialog and call the DismissListener.
 */
package com.torlalor.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.torlalor.R;

public class LoadingDialog extends Dialog {

    PreShowListener preShowListener;
    DismissListener dismissListener;

    private String message;
    private TextView messageView;

    /**
     * The handler's implicit Handler() constructor binds it to the looper of the thread that
     * builds the dialog.
     */
    public Handler handler = new LoadingDialogHandler(this);

    public LoadingDialog(Context context) {
        super(context, R.style.dialog);
    }

    public void showWithCallback() {
        show();
        if (preShowListener != null) {
            new LoadingDialogThread(this).start();
        }
    }

    public void setPreShowListener(PreShowListener preShowListener) {
        this.preShowListener = preShowListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Read only in onCreate, which runs on the first show, so set it before showing.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.torlalor_progress_all_all_1);
        if (message != null) {
            messageView = (TextView) this.findViewById(R.id.progress_text);
            messageView.setText(message);
        }
    }
}
