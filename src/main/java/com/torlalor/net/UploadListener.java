/*
 * Defines the callbacks FileUploader uses to report progress, completion and errors.
 */
package com.torlalor.net;

import android.net.Uri;

public interface UploadListener {
	void onProgress(long index);
	void onComplete(Uri fileUri, String fileName, String filePath,
			boolean isFinish);
	void onError(boolean error);
}
