/*
 * Runs live-module UI work for LivePresenter on the handler's thread, choosing the action by
 * message code. It loads a picked image into the auth fragment, shows upload progress or a login
 * prompt, opens the room page, and refills the gift grid or appends gift records. Messages carry
 * their payload in obj and, for images, the target view id in arg1.
 */
package com.torlalor.baijia;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.torlalor.entity.LiveGiftEntity;
import com.torlalor.entity.LiveGiftRecordEntity;
import com.torlalor.entity.LiveRoomEntity;
import com.torlalor.ui.view.LoginPromptDialog;

import java.util.List;

class LiveMessageHandler extends Handler {

	final LivePresenter presenter;

	LiveMessageHandler(LivePresenter presenter) {
		this.presenter = presenter;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case LivePresenter.MSG_SET_IMAGE:
			if (msg.obj != null) {
				// arg1 holds the ImageView id; 0 means there is no target view, so the image is
				// not loaded, but loading is still hidden.
				Integer viewId = msg.arg1;
				if (presenter.authFragment != null && presenter.authFragment.getView() != null) {
					ImageView imageView = (ImageView) presenter.authFragment.getView().findViewById(viewId);
					String path = msg.obj.toString();
					if (path != null) {
						if (viewId != 0) {
							Glide.with(presenter.host.getActivity()).load(path).asBitmap().into(imageView);
						}
					}
					// Reached only when the auth fragment still has a view; otherwise the loading
					// indicator stays up.
					presenter.host.hideLoading(1);

				}
			}
			break;

		// 显示上传loading
		case LivePresenter.MSG_UPLOAD_START:
			// The listener turns the loading dialog's result flag into a success or failure toast.
			presenter.host.showLoading(40000, "图片上传中...", new ImageUploadListener(this));
			break;

		// 展示登陆提示框
		case LivePresenter.MSG_SHOW_LOADING:
			// Shows the default login prompt; showAuthFragment sends this code when the user is
			// not authenticated.
			new LoginPromptDialog(presenter.host.getActivity()).show();
			break;

		case LivePresenter.MSG_SHOW_DIALOG:
			LoginPromptDialog prompt1 = new LoginPromptDialog(presenter.host.getActivity());
			// The type-1 prompt, sent by handleAuthResult for error code "2".
			prompt1.setType(1);
			prompt1.show();
			break;

		case LivePresenter.MSG_ROOM_INFO:
			presenter.showRoomFragment(JSON.parseObject(msg.obj.toString(), LiveRoomEntity.class));
			break;

		case LivePresenter.MSG_GIFT_LIST:
			if (msg.obj != null) {
				List<LiveGiftEntity> list = (List<LiveGiftEntity>) msg.obj;
				if (presenter.giftAdapter != null) {
					// Replaces the grid's items rather than appending to them.
					presenter.giftAdapter.getItems().clear();
					presenter.giftAdapter.addGifts(list);
				}
			}
			break;

		// Gift-record page from handleGiftRecords; an empty page means there are no more records,
		// so only a toast is shown.
		case 664:
			if (msg.obj != null) {
				List<LiveGiftRecordEntity> list = (List<LiveGiftRecordEntity>) msg.obj;
				if (presenter.recordAdapter != null) {
					if (list.size() == 0) {
						Toast.makeText(presenter.host.getActivity(), "已没有更多！", 1000).show();
					} else {
						presenter.recordAdapter.addRecords(list);
					}

				}
			}
			break;

		default:
			break;
		}
	}
}
