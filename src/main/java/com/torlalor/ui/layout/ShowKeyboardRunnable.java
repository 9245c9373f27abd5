/*
 * Last step of the keyboard-button chain: opens the keyboard through the layout, which it reaches
 * via KeyboardButtonRunnable.
 */
package com.torlalor.ui.layout;

class ShowKeyboardRunnable implements Runnable {

	final KeyboardButtonRunnable listener;

	ShowKeyboardRunnable(KeyboardButtonRunnable listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.listener.layout.showKeyboard();
		listener.listener.layout.handler.removeCallbacks(this);
	}
}
