/*
 * Completion hook that asks its owning chrome client to take down the fullscreen custom view.
 */
package com.torlalor.util;

import com.torlalor.Completable;

class CustomViewHideCallback implements Completable
{
  final VideoChromeClient owner;

  CustomViewHideCallback(VideoChromeClient owner)
  {
    this.owner = owner;
  }

  @Override
  public void onFinished()
  {
    owner.onHideCustomView();
  }
}
