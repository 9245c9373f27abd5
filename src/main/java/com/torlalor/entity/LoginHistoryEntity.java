/*
 * Serializable record of one login: the user, the IP, device model, serial, Android release and
 * app version, the time, and the position as latitude, longitude and address. It has two user-id
 * fields, uid and userId, and userId can be set under two setter names. The coordinates are
 * primitive doubles, so an unrecorded position reads 0.0 rather than null.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class LoginHistoryEntity implements Serializable {
	/**
	 * Fixed, so instances serialized by one build can still be read by another while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -8832961552154632665L;

	private Long id; // id
	private Long uid; // user id
	private String ip;// ip地址
	private String modelNumber;// 手机型号
	private String serial;// 唯一标识
	private String release;// 手机安卓版本
	private Date loginTime; // 登陆时间
	private String appVersionName;// App的版本号
	private double mlat1;// 地图的纬度
	private double mlon1;// 地图的经度
	private String address;
	 
	/**
	 * Separate from uid. Nothing here copies one into the other, so readers must use whichever
	 * field their source filled.
	 */
	private Long userId;

	public String getAddress() {
		return address;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public Long getId() {
		return id;
	}

	public String getIp() {
		return ip;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public double getMlat1() {
		return mlat1;
	}

	public double getMlon1() {
		return mlon1;
	}

	public String getModelNumber() {
		return modelNumber;
	}

	public String getRelease() {
		return release;
	}

	public String getSerial() {
		return serial;
	}

	public Long getUid() {
		return uid;
	}

	public Long getUserId() {
		return userId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public void setMlat1(double mlat1) {
		this.mlat1 = mlat1;
	}

	public void setMlon1(double mlon1) {
		this.mlon1 = mlon1;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public void setRelease(String release) {
		this.release = release;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * Second setter name for userId, so a property named user_id and one named userId both land in
	 * the same field.
	 */
	public void setUser_id(Long userId) {
		this.userId = userId;
	}

}
