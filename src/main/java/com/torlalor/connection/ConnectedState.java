/*
 * State used once a TCP session is open. It reports the connection, clears the shared retry
 * counter and writes outgoing text straight to the live session.
 */
package com.torlalor.connection;

import android.os.Message;

import com.torlalor.statemachine.State;

 class ConnectedState extends  State {

	 final ConnectionManager manager;

	ConnectedState(ConnectionManager manager){
		super();
		this.manager = manager;
	}

	@Override
	public void enter() {
		manager.listener.onStateEvent(ConnectionListener.EVENT_CONNECT,0);
		// Resetting the static counter makes the next ErrorState entry report retry 0 again.
		ConnectionManager.retryCount = 0;
	}

	@Override
	public void exit() {

	}

	@Override
	public String getName() {
		return "ConnectedState";
	}

	@Override
	public boolean processMessage(Message msg) {
		boolean result = false ;
		switch (msg.what){
			// A repeated connect request reports EVENT_CONNECT with 1 and returns false, leaving
			// the message unclaimed.
			case ConnectionManager.MSG_CONNECT:
				manager.listener.onStateEvent(ConnectionListener.EVENT_CONNECT,1);
				break;
			// ConnectionManager.close() sends this code, so the session is closed before moving to
			// the disconnected state.
			case ConnectionManager.MSG_CONNECTED:
				manager.client.disconnect();
				manager.transitionTo(manager.disconnectedState);
				result = true;
				break;
			case ConnectionManager.MSG_ERROR:
				manager.transitionTo(manager.errorState);
				result = true;
				break;
			case ConnectionManager.MSG_DISCONNECT:
				manager.transitionTo(manager.noNetworkState);
				result = true;
				break;
			case ConnectionManager.MSG_SEND:
				// Sends the payload's string form over the session, and the result stays false.
				manager.client.getSession().write(msg.obj.toString());
				break;
		}
		return result;
	}
}
