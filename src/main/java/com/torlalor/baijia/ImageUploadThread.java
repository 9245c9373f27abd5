/*
 * Thread that compresses the image at path off the caller's thread, then starts the
 * compress-and-upload task with an UploadProgressCallback bound to itself. Its fields are
 * package-visible so that callback and DismissLoadingTask can reach the controller, the host and
 * requestId, which is the id of the view to refresh afterwards.
 */
package com.torlalor.baijia;

import com.torlalor.MainController;
import com.torlalor.util.ImageUtil;

import java.io.File;

class ImageUploadThread extends Thread {
	
	final UserController owner;
	final MainController host;
	final String path;
	final long startTime;
	final int requestId;

	ImageUploadThread(UserController userController, MainController host2, String headImgPath, long time, int id) {
		this.owner = userController;
		this.host = host2;
		this.path = headImgPath;
		this.startTime = time;
		this.requestId = id;
	}

	@Override
	public void run() {
		super.run();
		File file2 = ImageUtil.compressPathImage(this.host,this.path,this.startTime);
		ImageUtil.startCompressTask(this.host,file2, this.startTime, new UploadProgressCallback(this,file2));
	}
}
