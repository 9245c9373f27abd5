/*
 * Singleton that builds WebViews for the current activity with fixed settings. JavaScript, DOM
 * storage, database and app cache are on, zoom works by gesture without on-screen buttons, and
 * long presses are swallowed. A suffix is added to the user agent and a JavaScript bridge is
 * installed. getInstance rebinds the activity and the static controller on every call, so views
 * must be created after calling it with their hosting activity.
 */
package com.torlalor.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.torlalor.TorlalorActivity;
import com.torlalor.MainController;

public class WebViewHelper
{
  Activity activity;
  /**
   * Controller shared with VideoChromeClient for installing and clearing the back handler. Each
   * getInstance call overwrites it.
   */
  static MainController host;
  private static WebViewHelper instance;

  /**
   * The constructor registers itself as the singleton, so constructing one directly in the package
   * replaces the current instance.
   */
  WebViewHelper(Context context)
  {
    activity = ((Activity)context);
    instance = this;
  }

  /**
   * Creates the helper once and afterwards only swaps in the new activity. The context must be a
   * TorlalorActivity because of the cast.
   */
  public static WebViewHelper getInstance(Context context)
  {
    if (instance == null)
      instance = new WebViewHelper(context);
    else
      instance.activity = ((Activity)context);
    host = ((TorlalorActivity)context).getController();
    return instance;
  }

  public WebView createWebView()
  {
    return createConfiguredWebView(null, null, null);
  }

  public WebView createWebViewWithBridge(Object webBridge, String tokenPrefix)
  {
    return createConfiguredWebView(webBridge, tokenPrefix, null);
  }

  public WebView createConfiguredWebView(Object webBridge, String tokenPrefix, String initialUrl)
  {
    WebView webView = new WebView(activity);
    WebSettings webSettings = webView.getSettings();
    webSettings.setDatabaseEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
    webSettings.setUseWideViewPort(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setAppCacheEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setAllowFileAccess(true);
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    // Mixed content mode exists only from API 21, hence the check for above 20. Compatibility mode
    // lets some insecure content load in secure pages.
    if (Build.VERSION.SDK_INT > 20)
      webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportMultipleWindows(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    webSettings.setSavePassword(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setVerticalScrollBarEnabled(false);
    // Appending keeps the default user agent and adds a marker that servers can detect.
    webSettings.setUserAgentString(webSettings.getUserAgentString() + " baidu-campus-useragent");
    webSettings.setPluginState(WebSettings.PluginState.ON);
    webSettings.setDomStorageEnabled(true);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.setOnLongClickListener(new LongClickBlocker(this));
    // The default bridge goes under "BCJ", the name the other pages use; createWebView passes none.
    if (webBridge == null)
      webView.addJavascriptInterface(new WebJsBridge(this, activity), "BCJ");
    else
      webView.addJavascriptInterface(webBridge, tokenPrefix);
    // The initial URL, which may be null, is passed to the web client.
    webView.setWebViewClient(new HelperWebViewClient(this, initialUrl, webView));

    webView.setWebChromeClient(new VideoChromeClient(this, webView));
    return webView;
  }

  public WebView createWebViewWithUrl(String url)
  {
    return createConfiguredWebView(null, null, url);
  }
}
