/*
 * Background job that reaches the authentication fragment's app through its handler and calls the
 * image controller's upload.
 */
package com.torlalor.ui.profile;

class RefreshTask implements Runnable {
	//外部类对象
	final RefreshHandler handler;
	
	RefreshTask(RefreshHandler refreshHandler) {
		this.handler = refreshHandler;
	}
	
	@Override
	public void run() {
		// 刷新图片缓存
		handler.host.app.imageController.uploadImage();
	}
}
