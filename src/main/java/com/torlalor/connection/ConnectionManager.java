/*
 * Drives the TCP connection through a hierarchical state machine whose states are Disconnected,
 * Connected, Error and NoNetwork, all children of InitState. The public methods only post message
 * codes, and the current state decides what each one does. TcpClient and SessionHandler feed
 * socket outcomes back in through fail, onSessionOpened and onSessionClosed. The states report to
 * the listener.
 */
package com.torlalor.connection;

import com.torlalor.result.RequestResult;
import com.torlalor.statemachine.StateMachine;

public class ConnectionManager extends StateMachine {
	
	public static final int MSG_SEND = 0;
	public static final int MSG_CONNECT = 1;
	
	public static final int MSG_CONNECTED = 3;
	public static final int MSG_RETRY = 4;
	public static final int MSG_ERROR = 5;
	public static final int MSG_DISCONNECT = 6;
	public static final int MSG_NETWORK_LOST = 7;
	public static final int MSG_SESSION_OPENED = 8;
	
	
	/**
	 * Static, so every manager shares it. ErrorState increments it on each entry and
	 * ConnectedState sets it back to zero.
	 */
	public static int retryCount = 0;
	

	public TcpClient client = null;
	
	ConnectedState connectedState = new ConnectedState(this);
	DisconnectedState disconnectedState = new DisconnectedState(this);
	ErrorState errorState = new ErrorState(this);
	NoNetworkState noNetworkState = new NoNetworkState(this);
	InitState initState = new InitState(this);
	/**
	 * Starts as a listener that ignores everything, so states can notify it before setListener is
	 * called.
	 */
	ConnectionListener listener = new NoOpListener(this);

	public ConnectionManager(String name) {
		super(name);
		// The client is created before the states are added and start() runs, since states call
		// manager.client while handling messages.
		client = new TcpClient(this);
		addState(initState ,null);
		addState(connectedState, initState);
		addState(disconnectedState, initState);
		addState(errorState, initState);
		addState(noNetworkState, initState);
		// The machine begins disconnected, and nothing connects until connect() posts MSG_CONNECT.
		setInitialState(disconnectedState);
		start();
	}

	public void connect(){
		sendMessage(MSG_CONNECT);
	}

	public void setListener(ConnectionListener listener) {
		this.listener = listener;
	}

	public void dispatchResult(RequestResult result){
		listener.onResult(result);
	}

	public void send(String msg){
		sendMessage(MSG_SEND, msg);
	}

	public void handleException(Throwable e ){

	}

	public void disconnect(){
		sendMessage(MSG_DISCONNECT);
	}

	public void networkLost(){
		sendMessage(MSG_NETWORK_LOST);
	}

	public void close(){
		// Posts MSG_CONNECTED, which ConnectedState treats as a request to close the session and
		// go disconnected.
		sendMessage(MSG_CONNECTED);
	}

	public void fail(){
		sendMessage(MSG_ERROR);
	}

	public void retryLater(){
		// Among the states, only ErrorState acts on MSG_RETRY, reconnecting 2000 ms later.
		sendMessageDelayed(MSG_RETRY, 2000L);
	}

	public boolean isConnected(){
		// Compares the state's getName string, so this literal must stay equal to
		// ConnectedState.getName().
		return getCurrentState().getName().equals("ConnectedState");
	}

	public void reportRuntimeError(){
		listener.onLog("runtime");
	}

	public void onSessionClosed() {
		sendMessage(ConnectionManager.MSG_ERROR);
	}

	public void onSessionOpened() {
		sendMessage(ConnectionManager.MSG_SESSION_OPENED);
	}
}
