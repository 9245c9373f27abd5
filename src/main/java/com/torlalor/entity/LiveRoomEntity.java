/*
 * Serializable data holder for a live-streaming room: its name, status, viewer and like counts
 * held as strings, stream addresses, anchor and application details, and the owning UserEntity.
 * Besides plain getters and setters, its one behaviour is compareTo, which ranks rooms by a
 * weighted score. Sorting a list with it puts rooms marked in myLike first, then busier and
 * more-liked rooms. Because the counts are strings, every count used in that ranking must parse as
 * a decimal int.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class LiveRoomEntity implements Serializable, Comparable<LiveRoomEntity> {

	Long id;
	String name;// 直播间名称
	String status;
	String recording;
	/**
	 * Current viewer count as a decimal string. compareTo parses it with Integer.valueOf and takes
	 * null as 0, so a non-numeric value makes sorting throw NumberFormatException.
	 */
	String room_now_num;
	/**
	 * Like count as a decimal string, parsed and null-handled the same way as room_now_num when
	 * rooms are compared.
	 */
	String room_like_num;
	Date createTime;
	Date applyDate;
	Long anchorScore;
	/**
	 * Read only as a flag by compareTo: null or "0" means not set, and any other value adds 100000
	 * to the room's ranking score.
	 */
	String myLike;
	String notification;
	UserEntity userEntity;

	Long anchorId;
	String sessionId;
	Integer anchor_online;
	String region;
	String thumnail;
	String rtmpurl;// rtmp地址
	String hlsurl;// hls地址
	String securityPolicy; //安全策略
	String presets; //预设
	String applyStatus;//申请状态
	String idcardimg1;//身份证
	String idcardimg2;
	String pushurl;//推流地址
	String description;//房间简介

	/**
	 * Orders rooms by descending score. The score is 100000 if myLike is set and not "0", plus
	 * viewers x 100, plus likes x 10, with null counts taken as 0, and the method returns the
	 * other room's score minus this one's. Example: this room, liked, with 5 viewers and 3 likes,
	 * scores 100000 + 500 + 30 = 100530. The other room, unliked, with 20 viewers and no likes,
	 * scores 2000. The result is 2000 - 100530, below zero, so this room sorts first. Rooms with
	 * equal scores compare as 0 whatever their other fields hold.
	 */
	@Override
	public int compareTo(LiveRoomEntity userlist) {
		int m = 0;
		if (getMyLike() == null || getMyLike().equals("0")) {
			m = 0;
		} else {
			m = 100000;
		}

		int a = getRoom_now_num() == null ? 0
				: Integer.valueOf(getRoom_now_num()) * 100;
		int b = getRoom_like_num() == null ? 0 : Integer
				.valueOf(getRoom_like_num()) * 10;
		int sum1 = m + a + b;

		int m1 = 0;
		if (userlist.getMyLike() == null || userlist.getMyLike().equals("0")) {
			m1 = 0;
		} else {
			m1 = 100000;
		}
		int a1 = userlist.getRoom_now_num() == null ? 0
				: Integer.valueOf(userlist.getRoom_now_num()) * 100;
		int b1 = userlist.getRoom_like_num() == null ? 0 : Integer
				.valueOf(userlist.getRoom_like_num()) * 10;
		int sum2 = m1 + a1 + b1;
		return sum2 - sum1;
	}

	public Long getAnchorId() {
		return anchorId;
	}

	public Long getAnchorScore() {
		return anchorScore;
	}

	public Integer getAnchor_online() {
		return anchor_online;
	}
	public Date getApplyDate() {
		return applyDate;
	}
	public String getApplyStatus() {
		return applyStatus;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getDescription() {
		return description;
	}
	public String getHlsurl() {
		return hlsurl;
	}

	public Long getId() {
		return id;
	}
	public String getIdcardimg1() {
		return idcardimg1;
	}
	public String getIdcardimg2() {
		return idcardimg2;
	}
	public String getMyLike() {
		return myLike;
	}

	public String getName() {
		return name;
	}

	public String getNotification() {
		return notification;
	}
	public String getPresets() {
		return presets;
	}

	public String getPushurl() {
		return pushurl;
	}

	public String getRecording() {
		return recording;
	}

	public String getRegion() {
		return region;
	}

	public String getRoom_like_num() {
		return room_like_num;
	}

	public String getRoom_now_num() {
		return room_now_num;
	}

	public String getRtmpurl() {
		return rtmpurl;
	}

	public String getSecurityPolicy() {
		return securityPolicy;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getStatus() {
		return status;
	}

	public String getThumnail() {
		return thumnail;
	}

	public UserEntity getUserEntity() {
		return userEntity;
	}

	public void setAnchorId(Long anchorId) {
		this.anchorId = anchorId;
	}

	public void setAnchorScore(Long anchorScore) {
		this.anchorScore = anchorScore;
	}

	public void setAnchor_online(Integer anchor_online) {
		this.anchor_online = anchor_online;
	}
	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setHlsurl(String hlsurl) {
		this.hlsurl = hlsurl;
	}

	public void setId(Long id) {
		this.id = id;
	}
	public void setIdcardimg1(String idcardimg1) {
		this.idcardimg1 = idcardimg1;
	}

	public void setIdcardimg2(String idcardimg2) {
		this.idcardimg2 = idcardimg2;
	}

	public void setMyLike(String myLike) {
		this.myLike = myLike;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}
	
	public void setPresets(String presets) {
		this.presets = presets;
	}
	
	public void setPushurl(String pushurl) {
		this.pushurl = pushurl;
	}

	public void setRecording(String recording) {
		this.recording = recording;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setRoom_like_num(String room_like_num) {
		this.room_like_num = room_like_num;
	}

	public void setRoom_now_num(String room_now_num) {
		this.room_now_num = room_now_num;
	}

	public void setRtmpurl(String rtmpurl) {
		this.rtmpurl = rtmpurl;
	}

	public void setSecurityPolicy(String securityPolicy) {
		this.securityPolicy = securityPolicy;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	public void setThumnail(String thumnail) {
		this.thumnail = thumnail;
	}
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

}
