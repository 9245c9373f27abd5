/*
 * Starting state of the manager. It reports the disconnect on entry, starts a connection attempt
 * on request and moves to ConnectedState once the session opens.
 */
package com.torlalor.connection;

import android.os.Message;

import com.torlalor.statemachine.State;

 class DisconnectedState extends State {

	 final ConnectionManager manager;

	 DisconnectedState(ConnectionManager manager){
		 super();
		 this.manager = manager;
	 }

	@Override
	public void enter() {
		manager.listener.onStateEvent(ConnectionListener.EVENT_DISCONNECT,0);
	}

	@Override
	public void exit() {

	}

	@Override
	public String getName() {
		// NoNetworkState compares this exact string when it restores the earlier state.
		return "DisConnectState";
	}

	@Override
	public boolean processMessage(Message msg) {
		boolean result = true ;
		switch (msg.what) {
			case ConnectionManager.MSG_CONNECT:
				// Blocks until the attempt ends. Success arrives later as MSG_SESSION_OPENED, and
				// failure as MSG_ERROR, which this state does not claim.
				manager.client.connect();
				break;
			case ConnectionManager.MSG_DISCONNECT:
				manager.transitionTo(manager.noNetworkState);
				break;
			case ConnectionManager.MSG_SEND:
				manager.listener.onLog("DisConnectState");
				break;
			case ConnectionManager.MSG_SESSION_OPENED:
				manager.transitionTo(manager.connectedState);
				break;
			default:
				result = false;
				break;
		}
		return result;
	}
}
