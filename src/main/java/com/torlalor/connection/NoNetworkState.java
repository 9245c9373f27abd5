/*
 * State entered on MSG_DISCONNECT. It reports EVENT_ERROR and waits for MSG_NETWORK_LOST or an
 * opened session before leaving.
 */
package com.torlalor.connection;

import android.os.Message;

import com.torlalor.statemachine.State;

class NoNetworkState extends State {

	final ConnectionManager manager;

	NoNetworkState(ConnectionManager manager){
		super();
		this.manager = manager;
	}

	@Override
	public void enter() {
		manager.listener.onStateEvent(ConnectionListener.EVENT_ERROR,0);
	}

	@Override
	public void exit() {

	}

	@Override
	public String getName() {
		return "NoNetworkState";
	}

	@Override
	public boolean processMessage(Message msg) {
		boolean result = true ;
		switch (msg.what){
			case ConnectionManager.MSG_NETWORK_LOST:
				// 回到进入无网络状态之前的状态
				String oldState =  manager.getLogRec(manager.getLogRecCount()-1).getState().getName();
				if(oldState.equals("ConnectedState")){
					manager.transitionTo(manager.connectedState);
				}
				if(oldState.equals("DisConnectState")){
					manager.transitionTo(manager.disconnectedState);
				}
				break;
			case ConnectionManager.MSG_SEND:
				manager.listener.onLog("NoNetworkState");
				// Outgoing data is dropped with only a log message, and false is returned.
				result = false;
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
