/*
 * Runnable with an empty body, posted after an education save completes.
 */
package com.torlalor.baijia;

class EducationNoopRunnable implements Runnable {
	final EducationPresenter presenter;
	EducationNoopRunnable(EducationPresenter presenter){
		this.presenter = presenter;
	}
	@Override
	public void run() {
	}
}
