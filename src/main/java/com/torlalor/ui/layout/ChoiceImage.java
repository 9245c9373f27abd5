/*
 * Bottom-popup layout that offers three actions: take a photo, pick an existing image, or close
 * the popup. After inflation, xUtils injection binds the three click handlers by view id. Each
 * handler acts through the MainController passed to setController, so setController must be called
 * before any button is tapped. The photo and pick handlers start system activities for a result
 * from the controller's activity, which gets the outcome in its onActivityResult.
 */
package com.torlalor.ui.layout;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torlalor.MainController;
import com.torlalor.R;

import org.xutils.view.annotation.Event;

/**
 * 选择图片的布局：拍照、从相册选取或取消
 * 
 */
public class ChoiceImage extends RelativeLayout {

	/**
	 * Supplied by the host through setController; every click handler dereferences it.
	 */
	private MainController controller;

	public ChoiceImage(Context context) {
		super(context);
	}

	public ChoiceImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChoiceImage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Binds the @Event handlers below to the views with the given ids; without this call no
		// button responds.
		org.xutils.x.view().inject(this);

	}

	@Event(type = View.OnClickListener.class, value = R.id.capture)
	private void onCaptureClick(View view) {
		// 跳转到拍照页面
		final String status = Environment.getExternalStorageState();
		// 判断SD卡是否插入
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			// Only reached when external storage reports mounted; otherwise a long toast asks the
			// user to check the SD card. Camera results come back with request code 3.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			(controller.getActivity()).startActivityForResult(intent, 3);

		} else {
			Toast.makeText(controller.getActivity(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}
	}

	@Event(type = View.OnClickListener.class, value = R.id.pick)
	private void onPickClick(View view) {

		Intent intent = new Intent(Intent.ACTION_PICK);

		intent.setType("image/*");
		(controller.getActivity()).startActivityForResult(intent, 2);

	}

	@Event(type = View.OnClickListener.class, value = R.id.confirm)
	private void onConfirmClick(View view) {
		controller.dismissBottomPopup();

	}

	public void setController(MainController controller) {
		this.controller = controller;
	}
}
