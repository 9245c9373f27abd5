/*
 * Provides an UploadListener whose callbacks do nothing, used by FileUploader when no listener is
 * supplied; it holds a reference to that uploader.
 */
package com.torlalor.net;

import android.net.Uri;

class NoOpUploadListener implements UploadListener{final FileUploader uploader;
	NoOpUploadListener(FileUploader uploader) {
		this.uploader=uploader;
	}
	
	@Override
	public void onProgress(long index) {

	}

	@Override
	public void onComplete(Uri fileUri, String fileName, String filePath,
			boolean isFinish) {
	}

	@Override
	public void onError(boolean error) {
	}

}
