/*
 * Holds three string key names, each prefixed "showmsg_", for the title, message and thumbnail
 * data.
 */
package com.torlalor.constant;

/**
 * 键名
 * 
 */

public class ShareKeys {

	public final static String SHOW_MSG_TITLE = "showmsg_title";
	public final static String SHOW_MSG_MESSAGE = "showmsg_message";
	public final static String SHOW_MSG_THUMB_DATA = "showmsg_thumb_data";

}
