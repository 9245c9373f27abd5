/*
 * Holds the signed-in user's profile and auth data, persisted as JSON strings in a
 * SharedPreferences file named from an MD5 of the user id. getInstance keeps one instance and
 * replaces it when the current user id changes, so each instance serves one account. queryUser
 * loads the stored profile into myEntity on first use and then keeps returning that same object.
 * The save and update methods change that object in place and write it back through
 * saveLocalEntity. A SimpleUserRecord can also be held, in memory only.
 */
package com.torlalor.preferences;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.baidu.sapi2.SapiAccountManager;
import com.torlalor.MainController;
import com.torlalor.db.record.SimpleUserRecord;
import com.torlalor.entity.AuthEntity;
import com.torlalor.entity.UserEntity;
import com.torlalor.result.RequestResult;
import com.torlalor.util.TimeUtils;

import java.util.Map;

import org.xutils.common.util.MD5;

/**
 * 用户缓存据
 *
 */
public class UserPreferences {

	private SharedPreferences sharedPreferences = null;

	/**
	 * Set only by saveAEntity and never written to preferences, so it is lost whenever getInstance
	 * builds a new instance.
	 */
	private SimpleUserRecord userEntity = null;
	/**
	 * Filled on the first queryUser call. Later changes go to this object before being persisted.
	 */
	private UserEntity myEntity;
	private static UserPreferences userPreferences;
	MainController controller;
	private Long userId;

	private UserPreferences(MainController host) {
		Activity activity = host.getActivity();
		controller = host;
		Long id = host.getCurrentUserId();
		userId = id;
		sharedPreferences = activity.getSharedPreferences("UInfo_" + MD5.md5(id == null ? "0" : "" + id), Context.MODE_PRIVATE);
	}

	public static synchronized UserPreferences getInstance(MainController host) {
		// Ids are compared as strings. Going from user 5 to user 7 compares "5" with "7" and
		// rebuilds; null to null compares "null" with "null" and keeps the instance.
		if (userPreferences == null || !("" + host.getCurrentUserId()).equals("" + userPreferences.userId)) {
			userPreferences = new UserPreferences(host);
		}
		return userPreferences;
	}

	public void addUserParam() {
		// SapiAccountManager.getInstance()是否曾经登录过
		if (SapiAccountManager.getInstance().getSession() != null) {
			String nick = SapiAccountManager.getInstance().getSession().displayname;
			String uName = SapiAccountManager.getInstance().getSession().username;
			UserEntity entity = queryUser();
			entity.setDisplayName(nick);
			entity.setUname(uName);
			saveLocalEntity(entity);
		}

	}


	public SimpleUserRecord getAEntity() {
		return userEntity;
	}


	public UserEntity getLocalEntity() {
		Map<String, ?> all = sharedPreferences.getAll();
		// An empty file or a missing user_entity key yields null, and queryUser then substitutes a
		// new empty UserEntity.
		if (all.size() != 0) {
			String json = null;
			if (all.get("user_entity") != null) {
				json = (String) all.get("user_entity");
			}
			if (json != null) {
				return JSON.parseObject(json, UserEntity.class);
			}
		}
		return null;
	}

	public String queryParam(String paramName) {
		Map<String, ?> all = sharedPreferences.getAll();
		if (all.size() != 0) {
			Object object = all.get(paramName);
			if (object != null) {
				// The cast throws ClassCastException if the key was stored as a non-string type.
				return (String) object;
			}
		}
		return null;
	}

	public synchronized UserEntity queryUser() {
		if (myEntity == null) {
			// Falls back to a blank entity, so this method never returns null.
			myEntity = getLocalEntity();
			if (myEntity == null) {
				myEntity = new UserEntity();
			}
		}
		return myEntity;
	}



	public void saveAEntity(SimpleUserRecord userEntity) {
		this.userEntity = userEntity;
	}

	public void saveAuth(AuthEntity entity){
		String jsonString = JSON.toJSONString(entity);
		Editor editor = sharedPreferences.edit();
		editor.putString("auth_entity", jsonString);
		editor.apply();
	}
	public void saveLocalEntity(UserEntity entity) {
		String jsonString = JSON.toJSONString(entity);
		Editor editor = sharedPreferences.edit();
		editor.putString("user_entity", jsonString);
		editor.apply();
	}


	public void saveParam(String paramName, String address) {
		Editor edit = sharedPreferences.edit();
		edit.putString(paramName, address);
		edit.apply();
	}

	public void saveUser(UserEntity entity) {
		// Passes the incoming entity and the cached one to TimeUtils.copyFields, then persists the
		// cached object, keeping the cache and the file in step.
		TimeUtils.copyFields(entity, queryUser());
		saveLocalEntity(queryUser());
	}

	public void saveUser(RequestResult requestResult) {
		// getData is turned into text with toString and parsed again as UserEntity, so the payload
		// must print as JSON.
		UserEntity userEntity = JSON.parseObject(requestResult.getData().toString(), UserEntity.class);
		TimeUtils.copyFields(userEntity, queryUser());
		saveLocalEntity(queryUser());
	}

	public void saveUserParam(String name, String sex, String signature, String birthday, String headImageId, String headImageUrl) {
		UserEntity entity = queryUser();
		entity.setNickName(name);
		entity.setSex(sex);
		entity.setSignture(signature);
		// Birthday text goes through TimeUtils.parseDate, with an empty second argument, before it
		// is stored.
		entity.setBirthday(TimeUtils.parseDate(birthday, ""));
		entity.setHeadImgId(headImageId);
		entity.setHeadImgUrl(headImageUrl);
		saveLocalEntity(entity);
	}

	/**
	 * 更新认证状态
	 *
	 * @param authState
	 */
	public void updateAuthState(String authState) {
		//更新用户信息
		UserEntity entity = queryUser();
		// parseInt throws NumberFormatException for non-numeric text before anything is saved.
		entity.setAuthState(Integer.parseInt(authState));
		saveLocalEntity(entity);
		//更新认证信息
		Map<String, ?> all = sharedPreferences.getAll();
		if (all.size() != 0) {
			String json = null;
			if (all.get("auth_entity") != null) {
				json = (String) all.get("auth_entity");
			}
			// The auth record changes only if saveAuth stored one earlier; otherwise only the user
			// profile is updated.
			if (json != null) {
				AuthEntity authEntity = JSON.parseObject(json, AuthEntity.class);
				authEntity.setAuthState(Integer.parseInt(authState));
				String authJson = JSON.toJSONString(authEntity);
				Editor editor = sharedPreferences.edit();
				editor.putString("auth_entity", authJson);
				editor.apply();
			}
		}
	}
}
