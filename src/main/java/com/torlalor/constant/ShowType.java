/*
 * Holds three int constants, VALUE_0 to VALUE_2, equal to 0 to 2.
 */
package com.torlalor.constant;

public class ShowType {
	public final static int VALUE_0=0;
	public final static int VALUE_1=1;
	public final static int VALUE_2=2;
}
