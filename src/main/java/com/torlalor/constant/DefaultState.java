/*
 * Holds a single int constant, VALUE_0, equal to zero.
 */
package com.torlalor.constant;

public class DefaultState {
	public final static int VALUE_0=0;
}
