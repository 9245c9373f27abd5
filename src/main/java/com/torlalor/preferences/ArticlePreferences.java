/*
 * Stores one per-user unread counter for the article tab in SharedPreferences. The constructor
 * picks a file named from an MD5 of the current user id, so each account keeps its own count.
 */
package com.torlalor.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torlalor.MainController;

import org.xutils.common.util.MD5;

/**
 * 文章
 *
 */
public class ArticlePreferences {
	/**
	 *  更新文章
	 */
	private SharedPreferences sharedPreferences = null;
	public ArticlePreferences(MainController host){
		Activity activity = host.getActivity();
		Long id = host.getCurrentUserId();
		// A null user id is hashed as "0", so every call made with no user id shares one file.
		sharedPreferences = activity.getSharedPreferences("ARTICLE_PREFERENCES_" +MD5.md5( id==null?"0":""+id), Context.MODE_PRIVATE);
	}
	/**
	 * 获取文章Tab未读数量
	 */
	public int getNotReadNumForArticle(){
		int notReadNum = 0;
		// A missing key reads as 0. The stored value is read as an Integer, matching the putInt in
		// setNotReadNumForArticle.
		Integer num = (Integer) sharedPreferences.getAll().get("article_not_read");
		if(num != null){
			notReadNum = num.intValue();
		}
		return notReadNum;
	}
	/**
	 * 保存文章Tab未读数量
	 */
	public void setNotReadNumForArticle(int notReadNum){
		Editor editor = sharedPreferences.edit();
		editor.putInt("article_not_read", notReadNum);
		// apply writes to disk in the background, but the next read in this process already sees
		// the new value.
		editor.apply();
	}
}
