/*
 * Applies a like reply on the handler's thread. When likeView exists, it shows the returned count,
 * switches the button to the pressed image, and stores the count and liked flag in simpleUser.
 */
package com.torlalor.baijia;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.result.RequestResult;

class LikeCountUpdater implements Runnable {

    final UserController presenter;
    final RequestResult result;

    LikeCountUpdater(UserController presenter, RequestResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public void run() {
        if (presenter.likeView != null) {
            ((TextView) presenter.likeView.findViewById(R.id.like_num)).setText(result.getData()
                    .toString());
            ((ImageView) presenter.likeView.findViewById(R.id.like_btn)).setImageResource(R.drawable.live_like_pre);
            // The text is set before parsing. Data "12" gives text 12 and likedNum 12, but
            // non-numeric data updates the text, then throws and skips the flag and
            // removeCallbacks.
            presenter.simpleUser.setLikedNum(Integer.parseInt(result.getData()
                    .toString()));
            presenter.simpleUser.setIsMyliked(1);
        }
        presenter.handler.removeCallbacks(this);
    }

}
