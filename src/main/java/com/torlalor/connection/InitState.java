/*
 * Common parent of the four connection states, overriding no behaviour.
 */
package com.torlalor.connection;

import com.torlalor.statemachine.State;

class InitState extends State {

	final ConnectionManager manager;

	InitState(ConnectionManager manager){
		super();
		this.manager = manager;
	}
}
