/*
 * Receives image upload results for AuthPresenter. A successful upload stores the returned extra
 * string as the student image id, then sends the whole auth object as JSON with request codes 101
 * and 13. A flagged error posts a message with what 1 and arg1 3 to the presenter's handler.
 */
package com.torlalor.baijia;

import android.net.Uri;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.torlalor.net.UploadListener;

class ImageCallback implements UploadListener {

	final AuthPresenter host;

	ImageCallback(AuthPresenter host) {
		this.host = host;
	}

	@Override
	public void onProgress(long progress) {
	}

	@Override
	public void onComplete(Uri fileUri, String extra, String result, boolean flag) {
		if (flag == true) {
			host.auth.setStudentImgId(extra);
			host.host.sendRequest(101, 13, System.currentTimeMillis(), JSON.toJSONString(host.auth));
			return;
		}
	}

	@Override
	public void onError(boolean flag) {
		if (flag == true) {
			Message message = new Message();
			message.arg1 = 3;
			message.what = 1;
			host.handler.sendMessage(message);
		}
	}
}
