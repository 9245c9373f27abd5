/*
 * Default object exposed to page JavaScript by WebViewHelper. It holds the activity and its
 * controller, and its one annotated method, test, does nothing.
 */
package com.torlalor.util;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;

public class WebJsBridge
{
  MainController host;
  final WebViewHelper owner;
  TorlalorActivity activity;

  WebJsBridge(WebViewHelper owner, Context context)
  {
    this.owner = owner;
    // The context must be a TorlalorActivity, or the cast throws ClassCastException.
    activity = ((TorlalorActivity)context);
    host = activity.getController();
  }

  @JavascriptInterface
  public void test()
  {
  }
}
