package com.torlalor.statemachine;

import android.os.Message;

/**
 * One state of a StateMachine. A state that does not handle a message returns false from
 * processMessage, and the message goes on to its parent state.
 */
public class State {

	protected State() {
	}

	/**
	 * Called on the machine's thread when the machine enters this state.
	 */
	public void enter() {
	}

	/**
	 * Called on the machine's thread when the machine leaves this state.
	 */
	public void exit() {
	}

	/**
	 * @return true when the message was handled here, false to pass it to the parent state
	 */
	public boolean processMessage(Message msg) {
		return false;
	}

	public String getName() {
		return getClass().getSimpleName();
	}
}
