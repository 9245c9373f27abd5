/*
 * Handles the "change background" option in the user centre popup. It sets the image picker to one
 * image and records which view the chosen image is for. It then starts the picker and closes the
 * popup.
 */
package com.torlalor.ui.profile;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.torlalor.R;
import com.lzy.imagepicker.ui.ImageGridActivity;

class BackgroundPickListener implements View.OnClickListener {
	
	final UserCenterFragment owner;
	
	final PopupWindow popup;

	BackgroundPickListener(UserCenterFragment fragment, PopupWindow window) {
		owner = fragment;
		popup = window;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(owner.getActivity(), ImageGridActivity.class);
		owner.mainController.buildImagePicker(1);
		// The view id goes on the hosting activity's own intent, not the picker intent, so it
		// stays with the activity while the picker runs.
		owner.mainController.getActivity().getIntent().putExtra("backend_img_view_id", R.id.self_background_img);
		// Started from the controller's activity, so the result arrives in that activity's
		// onActivityResult.
		owner.mainController.getActivity().startActivityForResult(intent, 10);
		popup.dismiss();
	}

}
