/*
 * Holds two int constants, VALUE_0 and VALUE_1, equal to 0 and 1.
 */
package com.torlalor.constant;

public class RequestType {
	public final static int VALUE_0=0;
	public final static int VALUE_1=1;
}
