/*
 * Holds a single int constant, VALUE_1, equal to one.
 */
package com.torlalor.constant;

public class FlagValue {
	public final static int VALUE_1=1;
}
