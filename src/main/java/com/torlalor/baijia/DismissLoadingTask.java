/*
 * Runnable posted on upload error that ends the host's loading state with status 3.
 */
package com.torlalor.baijia;

class DismissLoadingTask implements Runnable {
	
	private final UploadProgressCallback callback;

	DismissLoadingTask(UploadProgressCallback uploadProgressCallback) {
		this.callback = uploadProgressCallback;
	}

	@Override
	public void run() {
		this.callback.thread.host.hideLoading(3);
	}
}
