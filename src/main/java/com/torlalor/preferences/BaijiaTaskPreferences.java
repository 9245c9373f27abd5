/*
 * Remembers, per user and per course plan, how far a guide has progressed on three detail screens.
 * Each add and get pair shares a key built from a fixed prefix plus the coursePlanId, so the
 * writer and reader must be given the same id. Indexes are stored as strings and parsed back to
 * int on read, and a key never written reads as 0.
 */
package com.torlalor.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torlalor.MainController;

import org.xutils.common.util.MD5;

/**
 * 记录百家任务指引索引
 *
 *
 */
public class BaijiaTaskPreferences{

	private SharedPreferences sharedPreferences = null;
	public BaijiaTaskPreferences(MainController host){
		Activity activity = host.getActivity();
		Long id = host.getCurrentUserId();
		// As in the other preference classes here, a null user id is hashed as "0".
		sharedPreferences = activity.getSharedPreferences("BAIJIATASK_PREFERENCES_" +MD5.md5( id==null?"0":""+id), Context.MODE_PRIVATE);
	}
	/**
	 * 保存值班长 任务指引 直播任务指引索引
	 * @param index
	 */
	public void addIndexForBaijiaHeadmanDetail(String coursePlanId,String index){
		Editor editor = sharedPreferences.edit();
		// Key example: coursePlanId "42" gives "BaijiaHeadmanDetailFragment42". A null
		// coursePlanId appends the text "null".
		editor.putString("BaijiaHeadmanDetailFragment"+coursePlanId,index);
		editor.apply();
	}
	public int getIndexForBaijiaHeadmanDetail(String coursePlanId){
		int tempIndex = 0;
		String index = (String) sharedPreferences.getAll().get("BaijiaHeadmanDetailFragment"+coursePlanId);
		if(index != null){
			// Integer.parseInt throws NumberFormatException if the stored string is not a decimal
			// integer, for example an empty string.
			tempIndex = Integer.parseInt(index);
		}
		return tempIndex;
	}

	/**
	 * 保存标记生 任务指引 直播任务指引索引
	 * @param index
	 */
	public void addIndexForBaijiaMarkDetail(String coursePlanId,String index){
		Editor editor = sharedPreferences.edit();
		// Same scheme as the headman index, under its own prefix so the three screens never
		// overwrite each other.
		editor.putString("BaijiaMarkDetailFragment"+coursePlanId,index);
		editor.apply();
	}
	public int getIndexForBaijiaMarkDetail(String coursePlanId){
		int tempIndex = 0;
		String index = (String) sharedPreferences.getAll().get("BaijiaMarkDetailFragment"+coursePlanId);
		if(index != null){
			tempIndex = Integer.parseInt(index);
		}
		return tempIndex;
	}
	/**
	 * 保存律师签 任务指引 直播任务指引索引
	 * @param index
	 */
	public void addIndexForBaijiaAuditDetail(String coursePlanId,String index){
		Editor editor = sharedPreferences.edit();
		// Same scheme again, with the third prefix.
		editor.putString("BaijiaAuditDetailFragment"+coursePlanId,index);
		editor.apply();
	}
	public int getIndexForBaijiaAuditDetail(String coursePlanId){
		int tempIndex = 0;
		String index = (String) sharedPreferences.getAll().get("BaijiaAuditDetailFragment"+coursePlanId);
		if(index != null){
			tempIndex = Integer.parseInt(index);
		}
		return tempIndex;
	}

}
