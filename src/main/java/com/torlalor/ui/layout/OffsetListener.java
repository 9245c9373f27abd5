package com.torlalor.ui.layout;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface OffsetListener {
	/**
	 * 设定偏移监听
	 * @param offset
	 */
	public void onOffsetChanged(int offset);
}
