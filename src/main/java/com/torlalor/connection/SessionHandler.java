/*
 * Turns Apache MINA session events into ConnectionManager calls. Opening posts MSG_SESSION_OPENED
 * and closing posts MSG_ERROR. Each received text line is either a heartbeat or a JSON result
 * handed to the listener.
 */
package com.torlalor.connection;

import com.alibaba.fastjson.JSONObject;
import com.torlalor.result.RequestResult;


import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class SessionHandler extends IoHandlerAdapter {
	
	ConnectionManager manager;

	public SessionHandler(ConnectionManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		// Messages arrive as decoded text lines, so the single character ? is the server heartbeat
		// and gets ! back.
		if(message.equals("?")){
			session.write("!"); // 进行心跳响应
		}else{
			RequestResult result = JSONObject.parseObject(message.toString(), RequestResult.class);
			// Error code 999 posts MSG_ERROR through fail(), yet the result is still dispatched to
			// the listener afterwards.
			if(result.getError_no()!=null&&result.getError_no().equals("999")){
				manager.fail();
			}
			manager.dispatchResult(result);
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		manager.handleException(cause);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		super.sessionIdle(session, status);
	}

	@Override
	public void inputClosed(IoSession session) throws Exception {
		super.inputClosed(session);
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		// A write that completes while the manager is not in ConnectedState is reported to the
		// listener as a runtime log.
		if(!manager.isConnected()){
			manager.reportRuntimeError();
		}
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		manager.onSessionOpened();
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		// Every close posts MSG_ERROR, including one requested through disconnect.
		manager.onSessionClosed();
	}
}
