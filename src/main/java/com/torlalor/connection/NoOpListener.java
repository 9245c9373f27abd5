/*
 * Default listener that ignores every event, result and log message, so states can notify it
 * before a real listener is set.
 */
package com.torlalor.connection;

import com.torlalor.result.RequestResult;

class NoOpListener implements ConnectionListener {

		final ConnectionManager manager;

		NoOpListener(ConnectionManager manager) {
			this.manager = manager;
		}

		@Override
		public void onStateEvent(int what,int retryCount) {

		}

		@Override
		public void onResult(RequestResult result) {

		}

	@Override
	public void onLog(String msg) {

	}
}
