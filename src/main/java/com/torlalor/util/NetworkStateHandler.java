/*
 * Handler for NetworkUtil that passes every message straight to the base Handler, adding no
 * handling of its own.
 */
package com.torlalor.util;

import android.os.Handler;
import android.os.Message;

class NetworkStateHandler extends Handler
{
  final NetworkUtil owner;

  NetworkStateHandler(NetworkUtil owner)
  {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
