package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;

class UserScoreHandler extends Handler {
    final UserScorePresenter presenter;

    UserScoreHandler(UserScorePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TextView scoreView;
        // For what 2, msg.obj must be a String and presenter.view must be set. What 1 shows the
        // stored score. Any other code changes no text.
        switch (msg.what) {
            case 1:
                scoreView = (TextView) this.presenter.view.findViewById(R.id.score_total);
                // The me tab's view, which also receives this message, has no score field.
                if (scoreView != null) {
                    scoreView.setText(UserPreferences.getInstance(this.presenter.host).queryUser().getScore());
                }
                break;
            case 2:
                ((TextView) this.presenter.view.findViewById(R.id.sign_day)).setText((String) msg.obj);
                break;
            default:
                break;
        }

    }
}
