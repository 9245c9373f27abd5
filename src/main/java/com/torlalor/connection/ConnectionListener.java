package com.torlalor.connection;

import com.torlalor.result.RequestResult;

/**
 * Callbacks from the connection state machine. The event is one of the constants below.
 */
public interface ConnectionListener {

	/** 连接事件 */
	int EVENT_CONNECT = 0x01;

	/** 断开事件 */
	int EVENT_DISCONNECT = 0x02;

	/** 连接失败事件 */
	int EVENT_ERROR = 0x03;

	/** 重试连接 */
	int EVENT_RETRY = 0x04;

	/**
	 * 连接状态事件通知
	 * @param event 事件
	 * @param retryCount 重试次数
	 */
	void onStateEvent(int event, int retryCount);

	/**
	 * 收到服务器数据
	 */
	void onResult(RequestResult result);

	/**
	 * Receives short diagnostic tags, such as a state name when a send is dropped.
	 */
	void onLog(String msg);
}
