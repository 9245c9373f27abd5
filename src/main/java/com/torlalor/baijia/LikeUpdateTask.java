/*
 * Runnable that applies a like result on the controller's handler. It does so only when likeView
 * is set: it shows the count from the result data, resets the like button image, and copies the
 * count into simpleUser with isMyliked set to 0.
 */
package com.torlalor.baijia;

import android.widget.ImageView;
import android.widget.TextView;

import com.torlalor.R;
import com.torlalor.result.RequestResult;

class LikeUpdateTask implements Runnable {
	
	private final UserController owner;
	private final RequestResult result;

	LikeUpdateTask(UserController userController, RequestResult result) {
		this.owner = userController;
		this.result = result;
	}

	@Override
	public void run() {
		if(null!=this.owner.likeView){
			TextView like = (TextView) this.owner.likeView.findViewById(R.id.like_num);
			like.setText(result.getData().toString());
			ImageView likeButton = (ImageView) this.owner.likeView.findViewById(R.id.like_btn);
			likeButton.setImageResource(R.drawable.live_like_nor);
			// The data must parse as an integer; non-numeric data throws NumberFormatException
			// here, after the text has already been shown.
			this.owner.simpleUser.setLikedNum(Integer.parseInt(result.getData().toString()));
			this.owner.simpleUser.setIsMyliked(0);
		}
		this.owner.handler.removeCallbacks(this);
				
	}
}
