/*
 * Shows the loaded resume's content in bottomView's text field when a resume is present, and hides
 * loading with code 1 whether or not one is.
 */
package com.torlalor.baijia;

import android.widget.TextView;

import com.torlalor.R;

class ResumeContentUpdater implements Runnable {

    final UserController presenter;

    ResumeContentUpdater(UserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.resume != null) {
            ((TextView) presenter.bottomView.findViewById(R.id.resume_conent)).setText(presenter.resume.getContent());
        }

        presenter.host.hideLoading(1);
    }

}
