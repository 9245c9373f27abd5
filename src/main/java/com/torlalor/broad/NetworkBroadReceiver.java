/*
 * Maps each connectivity broadcast onto the controller's network state machine. It reads the Wi-Fi
 * and mobile states from ConnectivityManager and asks the machine to connect or close.
 */
package com.torlalor.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torlalor.MainController;

public class NetworkBroadReceiver extends BroadcastReceiver {

	private MainController app = null;

	public NetworkBroadReceiver(MainController app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifiState = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// getNetworkInfo can give null for the mobile type, so mobileState may be null and then
		// only the Wi-Fi-connected branch can match.
		NetworkInfo.State mobileState = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? connManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE).getState() : null;

		// Mobile is up while Wi-Fi is not, so connect. Both down leads to close. With no mobile
		// info and Wi-Fi down, nothing is sent.
		if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED == mobileState) {
			app.getNetworkStateMachine().connect();
		} else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
			app.getNetworkStateMachine().connect();
		} else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState
				&& NetworkInfo.State.CONNECTED != mobileState) {
			app.getNetworkStateMachine().close();
		}
	}
}
