/*
 * WebChromeClient that shows a page's fullscreen video view on top of the WebView's root layout in
 * landscape and removes it again in portrait. onShowCustomView adds the view, keeps its callback
 * and installs a CustomViewHideCallback as the controller's back handler. onHideCustomView,
 * reached through that handler or from the WebView, undoes each of those steps. Every other
 * override only calls the base class.
 */
package com.torlalor.util;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;

class VideoChromeClient extends WebChromeClient
{
  /**
   * The fullscreen view now shown. It is non-null only between a show and its hide, and it guards
   * against a second show.
   */
  View customView;
  /**
   * The WebView's root view cast to FrameLayout, found on the first show and reused afterwards.
   * The cast throws if the root is not a FrameLayout.
   */
  FrameLayout fullscreenContainer;
  final WebViewHelper owner;
  /**
   * Callback that came with the current custom view. It is told when the view has been removed.
   */
  private WebChromeClient.CustomViewCallback customViewCallback = null;
  final WebView webView;

  VideoChromeClient(WebViewHelper owner, WebView webView)
  {
    this.owner = owner;
    this.webView = webView;
  }

  @Override
  public Bitmap getDefaultVideoPoster()
  {
    return super.getDefaultVideoPoster();
  }

  @Override
  public View getVideoLoadingProgressView()
  {
    return super.getVideoLoadingProgressView();
  }

  @Override
  public void getVisitedHistory(ValueCallback<String[]> callback)
  {
    super.getVisitedHistory(callback);
  }

  @Override
  public void onCloseWindow(WebView window)
  {
    super.onCloseWindow(window);
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage consoleMessage)
  {
    return super.onConsoleMessage(consoleMessage);
  }

  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
  {
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
  {
    super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
  }

  @Override
  public void onGeolocationPermissionsHidePrompt()
  {
    super.onGeolocationPermissionsHidePrompt();
  }

  @Override
  public void onHideCustomView()
  {
    // The null check makes a second hide, after the view is already gone, do nothing.
    if (customView != null)
    {
      fullscreenContainer.removeView(customView);
      customViewCallback.onCustomViewHidden();
      customView = null;
      // Always forces portrait. The orientation in place before the video showed is not restored.
      owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      super.onHideCustomView();
      // Removes the back handler that onShowCustomView installed.
      WebViewHelper.host.backHandler = null;
    }
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    return super.onJsAlert(view, url, message, result);
  }

  @Override
  public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
  {
    return super.onJsBeforeUnload(view, url, message, result);
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
  {
    return super.onJsConfirm(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
  {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  @Override
  public boolean onJsTimeout()
  {
    return super.onJsTimeout();
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
  }

  @Override
  public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
  {
    super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota, quotaUpdater);
  }

  @Override
  public void onReceivedIcon(WebView view, Bitmap icon)
  {
    super.onReceivedIcon(view, icon);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
  }

  @Override
  public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
  {
    super.onReceivedTouchIconUrl(view, url, precomposed);
  }

  @Override
  public void onRequestFocus(WebView view)
  {
    super.onRequestFocus(view);
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    super.onShowCustomView(view, callback);
    // While a view is already showing, the new one is refused by reporting it hidden at once.
    if (customView != null)
      callback.onCustomViewHidden();
    else
    {
      customViewCallback = callback;
      if (fullscreenContainer == null)
        fullscreenContainer = ((FrameLayout)webView.getRootView());
      view.setBackgroundColor(-16777216);
      fullscreenContainer.addView(view);
      customView = view;
      owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      // While fullscreen, the back handler routes to onHideCustomView through this callback.
      CustomViewHideCallback backHandler = new CustomViewHideCallback(this);
      WebViewHelper.host.backHandler = backHandler;
    }
  }
}
