/*
 * Reports an image upload's outcome with a long toast: flag 3 shows the failure text, flag 1 shows
 * the success text, and any other flag shows nothing.
 */
package com.torlalor.baijia;

import android.widget.Toast;

import com.torlalor.ui.layout.OffsetListener;

/** 图片上传监听 */
class ImageUploadListener implements OffsetListener {
	final LiveMessageHandler handler;

	ImageUploadListener(LiveMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onOffsetChanged(int flag) {
		if (flag == 3) {
			Toast.makeText(handler.presenter.host.getActivity(), "照片上传失败！", Toast.LENGTH_LONG).show();
		} else if (flag == 1) {
			Toast.makeText(handler.presenter.host.getActivity(), "照片已上传", Toast.LENGTH_LONG).show();
		}
	}

}
