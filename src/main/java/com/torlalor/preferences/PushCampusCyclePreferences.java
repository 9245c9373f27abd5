/*
 * Caches one campus circle entity per user as a fastjson string. saveEntity serializes it and
 * stores it under a single key, and each save replaces the previous one. getEntity parses that key
 * back. clearCampusDynamicEntity removes it, so the next getEntity returns null.
 */
package com.torlalor.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.torlalor.MainController;
import com.torlalor.entity.CampusDynamicEntity;

import org.xutils.common.util.MD5;

/**
 * 推送校园圈资源
 *
 *
 */
public class PushCampusCyclePreferences{
		/**
		 *  校园圈更新
		 */
		private SharedPreferences sharedPreferences = null;
		public PushCampusCyclePreferences(MainController host){
			Activity activity = host.getActivity();
			Long id = host.getCurrentUserId();
			// A null user id is hashed as "0", giving one shared file when there is no user.
			sharedPreferences = activity.getSharedPreferences("CAMPUS_CACHE_" +MD5.md5( id==null?"0":""+id), Context.MODE_PRIVATE);
		}
		/**
		 * 保存数据运行时已获取的圈子列表
		 * @param entity
		 */
		public void saveEntity(CampusDynamicEntity entity){
			String campusDynamicEntity =JSON.toJSONString(entity);
			Editor editor = sharedPreferences.edit();
			editor.putString("campusDynamicEntity", campusDynamicEntity);
			editor.apply();
		}
		/**
		 * 清空校园圈的上次缓存数据
		 */
		public void clearCampusDynamicEntity(){
			sharedPreferences.getAll().keySet();
			Editor editor = sharedPreferences.edit();
			// In SharedPreferences, putting a null string removes the key.
			editor.putString("campusDynamicEntity", null);
			editor.apply();
		}
		/**
		 * 获取数据运行推送时已获取的圈子列表
		 * @return
		 */
		public CampusDynamicEntity getEntity(){
			CampusDynamicEntity entity =null;
			String campusDynamicEntity = sharedPreferences.getString("campusDynamicEntity",null);
			// Both a missing value and an empty string yield null without parsing.
			if(campusDynamicEntity!=null&&!"".equals(campusDynamicEntity))
				entity = JSON.parseObject(campusDynamicEntity, CampusDynamicEntity.class);
			return entity;
		}
	
	
}
