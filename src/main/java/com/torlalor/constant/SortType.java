/*
 * Holds int constants 1 through 4, declared out of numeric order.
 */
package com.torlalor.constant;

public class SortType {
	public final static int VALUE_3=3;
	public final static int VALUE_1=1;
	public final static int VALUE_2=2;
	public final static int VALUE_4=4;//1:按照最新排序2:按照被采纳量排序 3:按照人气 
}
