/*
 * Uploads the files of a list one at a time. Each instance holds the current file's position and
 * the next one. When an upload reports completion, it hands the URL to the listener and asks
 * ImageUtil to start the next file with a fresh timestamp. A progress event closes the shared
 * running task once the host stops loading, and an error is passed on as the all-done signal.
 */
package com.torlalor.util;

import android.net.Uri;

import com.torlalor.MainController;
import com.torlalor.net.UploadListener;

import java.util.Date;
import java.util.List;

final class CompressCallbackAdapter
  implements UploadListener
{
  final ImageResultListener listener;
  final int index;
  final int nextIndex;
  final List files;
  final MainController host;

  CompressCallbackAdapter(ImageResultListener listener, int index, int nextIndex, List files, MainController host)
  {
    this.listener = listener;
    this.index = index;
    this.nextIndex = nextIndex;
    this.files = files;
    this.host = host;
  }

  @Override
  public void onProgress(long current)
  {
    if (!host.isLoading())
      ImageUtil.currentTask.close();
  }

  @Override
  public void onComplete(Uri uri, String url, String callback, boolean complete)
  {
    if (complete)
    {
      listener.onItemDone(url, index);
      if (nextIndex <= files.size() - 1)
        ImageUtil.compressNextImage(host, nextIndex, files, new Date().getTime(), listener);
    }
  }

  @Override
  public void onError(boolean error)
  {
    listener.onAllDone(error);
  }
}
