/*
 * State for a session error or close. It reports each entry as a retry and reconnects on MSG_RETRY
 * until a session opens.
 */
package com.torlalor.connection;

import android.os.Message;

import com.torlalor.statemachine.State;

 class ErrorState extends State {

	 final ConnectionManager manager;

	 ErrorState(ConnectionManager manager){
		 super();
		 this.manager = manager;
	 }

	@Override
	public void enter() {
		// Post-increment, so the first entry reports 0 and the next 1, until ConnectedState resets
		// the count.
		manager.listener.onStateEvent(ConnectionListener.EVENT_RETRY,ConnectionManager.retryCount++);
	}

	@Override
	public void exit() {

	}

	@Override
	public String getName() {
		return "ErrorState";
	}

	 @Override
	 public boolean processMessage(Message msg) {
		 boolean result = false ;
		 switch (msg.what){
			 // Reconnects but returns false, unlike MSG_RETRY.
			 case ConnectionManager.MSG_CONNECT :
				 manager.client.connect();
				 break;
			 case ConnectionManager.MSG_RETRY :
				 manager.client.connect();
				 result = true;
				 break;
			 case ConnectionManager.MSG_ERROR:
				 // A failed reconnect calls fail() and so lands here again. Each failure schedules
				 // another MSG_RETRY one second later, repeating about once a second plus the
				 // connect time.
				 manager.sendMessageDelayed(ConnectionManager.MSG_RETRY, 1000L);
				 break;
			 case ConnectionManager.MSG_DISCONNECT:
				 manager.transitionTo(manager.noNetworkState);
				 result = true;
				 break;
			 case ConnectionManager.MSG_SESSION_OPENED:
				 manager.transitionTo(manager.connectedState);
				 result = true;
				 break;
			 case ConnectionManager.MSG_SEND:
			 	manager.listener.onLog("ErrorState");
		 }
		 return result;
	 }
}
