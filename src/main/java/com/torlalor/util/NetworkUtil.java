/*
 * Checks through the connectivity service whether any network is in the CONNECTED state.
 */
package com.torlalor.util;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class NetworkUtil
{
  private Handler handler = new NetworkStateHandler(this);

  /**
   * Returns true at the first entry found CONNECTED. A missing service, a null or empty list, or
   * no connected entry all give false.
   */
  public static boolean isNetworkConnected(Activity activity)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService("connectivity");
    if (connectivityManager != null)
    {
      NetworkInfo[] networkInfoList = connectivityManager.getAllNetworkInfo();
      if ((networkInfoList != null) && (networkInfoList.length > 0))
      {
        for (int i = 0; i < networkInfoList.length; i++)
          if (networkInfoList[i].getState() == NetworkInfo.State.CONNECTED)
            return true;
        return false;
      }
    }
    return false;
  }
}
