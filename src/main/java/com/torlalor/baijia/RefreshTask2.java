/*
 * Posted after a new background URL is saved; it ends loading with status 1 and removes itself
 * from the handler.
 */
package com.torlalor.baijia;

class RefreshTask2 implements Runnable {
	
	private final UserController owner;

	RefreshTask2(UserController userController) {
		this.owner = userController;
	}

	@Override
	public void run() {
		this.owner.host.hideLoading(1);
		this.owner.handler.removeCallbacks(this);
	}
}
