/*
 * Receives upload events for a background image started by ImageUploadThread. Progress is ignored.
 * An error posts DismissLoadingTask to the controller's handler. A successful completion sends
 * request 16 of module 101 with the returned file name and then sends MSG_UPDATE_BG_VIEW carrying
 * the local file path and the target view id.
 */
package com.torlalor.baijia;

import android.net.Uri;
import android.os.Message;

import com.torlalor.net.UploadListener;

import java.io.File;

class UploadProgressCallback implements UploadListener {
	
	final ImageUploadThread thread;
	private final File file;

	UploadProgressCallback(ImageUploadThread imageUploadThread, File file) {
		this.thread = imageUploadThread;
		this.file = file;
	}

	@Override
	public void onProgress(long progress) {
		
	}
	
	@Override
	public void onError(boolean parseOk) {
		this.thread.owner.handler.post(new DismissLoadingTask(this));
	}
	
	@Override
	public void onComplete(Uri url, String fileName, String jsonResult, boolean success) {
		// An unsuccessful completion neither sends a message nor ends loading.
		if(success)
		{
			String fi = file.getAbsolutePath();
			Message msg = new Message();
			msg.obj = fi;
			msg.arg1 = thread.requestId;
			msg.what = UserController.MSG_UPDATE_BG_VIEW;
			thread.host.sendRequest(101, 16, System.currentTimeMillis(), ""+fileName);
			thread.owner.handler.sendMessage(msg);
		}
	}
}
