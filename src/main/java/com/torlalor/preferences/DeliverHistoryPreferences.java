/*
 * Keeps one timestamp per user, the last update date of the resume delivery history, in its own
 * SharedPreferences file.
 */
package com.torlalor.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torlalor.MainController;

import org.xutils.common.util.MD5;

/**
 * 历史投简历
 *
 */
public class DeliverHistoryPreferences {
	SharedPreferences sharedPreferences;
 	public DeliverHistoryPreferences(MainController host) {
 		// The id is concatenated directly, so a null id is hashed as the text "null" rather than
 		// "0".
 		sharedPreferences=host.getActivity().getSharedPreferences("DELIVERHISTORY_PREFERENCES_"+MD5.md5(""+host.getCurrentUserId()), Context.MODE_PRIVATE);
 	}
	public long getLastUpdateDate(){
		// Returns 0 when nothing has been saved yet.
		return sharedPreferences.getLong("last_date",0);
	}
	public void saveUpdateDate(Long date){
		Editor editor=sharedPreferences.edit();
		// The Long is unboxed here, so passing null throws NullPointerException.
		editor.putLong("last_date", date);
		editor.apply();
	}
}
