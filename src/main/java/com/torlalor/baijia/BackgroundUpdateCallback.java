/*
 * Handles the status reported back once the background upload has completed and a second loading
 * state is showing. Status 3 toasts gengxinshibai. Status 1 reloads the stored background URL into
 * the given ImageView with corners rounded by 6dp converted to pixels, then toasts
 * gengxinchenggong. Other statuses are ignored.
 */
package com.torlalor.baijia;

import android.widget.ImageView;

import com.torlalor.R;
import com.torlalor.preferences.UserPreferences;
import com.torlalor.ui.layout.OffsetListener;
import com.torlalor.util.CommonUtil;
import com.torlalor.util.RoundedBitmapTransform;

class BackgroundUpdateCallback implements OffsetListener {
	
	private final UserMessageHandler handler;
	private final ImageView imageView;

	BackgroundUpdateCallback(UserMessageHandler userMessageHandler, ImageView imageView) {
		this.handler = userMessageHandler;
		this.imageView = imageView;
	}

	@Override
	public void onOffsetChanged(int status) {
		if(status == 3) {
		   CommonUtil.showToast(org.xutils.x.app().getApplicationContext(), R.string.gengxinshibai, false, 1);
		}else if(status == 1) {
			UserPreferences pref = UserPreferences.getInstance(handler.owner.host);
			// The URL is read from the stored user, which UserController.handleBackgroundUpdated
			// overwrites with the server's reply.
			final String bgUrl = pref.queryUser().getBgimgUrl();
			com.bumptech.glide.Glide.with(handler.owner.host.getActivity()).load(bgUrl)
			.transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedBitmapTransform(handler.owner.host.getActivity(), org.xutils.common.util.DensityUtil.dip2px(6.0F))}).placeholder(R.drawable.def).error(R.drawable.loaderror).into(imageView);
			CommonUtil.showToast(org.xutils.x.app().getApplicationContext(),R.string.gengxinchenggong);
		}
	}
}
