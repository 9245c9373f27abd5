/*
 * Handles AuthPresenter messages on the handler's thread. what 0 makes the auth image visible and
 * loads the URL string in message.obj with Glide, using placeholder and error drawables. what 1
 * and 2 hide the loading indicator with the code in arg1, and what 3, 4 and 6 hide it with the
 * fixed codes 1, 3 and 2. Other values are ignored.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torlalor.R;

class ImageHandler extends Handler {

	final AuthPresenter owner;

	ImageHandler(AuthPresenter owner){
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
			case 0:

				ImageView authImage = (ImageView) owner.view.findViewById(R.id.see_auth_img);
				authImage.setVisibility(View.VISIBLE);
				Glide.with(owner.host.getActivity()).load(message.obj.toString()).placeholder(R.drawable.def).error(R.drawable.loaderror).into(authImage);
				break;
			case 1:
				owner.host.hideLoading(message.arg1);
				break;
			case 2:
				owner.host.hideLoading(message.arg1);
				break;
			case 3:
				owner.host.hideLoading(1);
				break;
			case 4:
				owner.host.hideLoading(3);
				break;
			case 6:
				owner.host.hideLoading(2);
				break;
			default:
				break;
		}
	}
}
