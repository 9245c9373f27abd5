/*
 * Carries one member's profile together with review figures and the community the member belongs
 * to, as a plain serializable bean with no database mapping annotations. All fields are boxed
 * types or references, so unset values read as null, and nothing here validates or converts them.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class TaskBaijiaUserEntity implements Serializable {

	private String cardId;
	private String className;
	/**
	 * communityEntity and communiyId are set independently, so nothing keeps the nested object's
	 * id in step with communiyId.
	 */
	private TaskCommunityEntity communityEntity;
	private Long communiyId;
	private Long commutityPositon;
	private Date createTime;
	private Date entranceTime;
	private Long id;
	private Date lastReviewTime;
	private String major;
	/**
	 * passRate is a Double with no range check here; whatever the caller stores, including null,
	 * is returned unchanged.
	 */
	private Double passRate;
	private String phone;
	private String realName;
	private String school;
	private Integer status;
	/**
	 * studentNumber is a Long here but a String in TaskbaijiaCommunityUserStatistics, so copying
	 * between the two needs an explicit conversion, and a Long keeps no leading zeros.
	 */
	private Long studentNumber;
	/**
	 * totalReviewCount is not derived from lastReviewTime or passRate; each of these is set on its
	 * own.
	 */
	private Integer totalReviewCount;
	private Long uid;
	private Integer userStatus;

	public String getCardId() {
		return cardId;
	}

	public String getClassName() {
		return className;
	}

	public TaskCommunityEntity getCommunityEntity() {
		return communityEntity;
	}

	public Long getCommuniyId() {
		return communiyId;
	}

	public Long getCommutityPositon() {
		return commutityPositon;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getEntranceTime() {
		return entranceTime;
	}

	public Long getId() {
		return id;
	}

	public Date getLastReviewTime() {
		return lastReviewTime;
	}

	public String getMajor() {
		return major;
	}

	public Double getPassRate() {
		return passRate;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getSchool() {
		return school;
	}

	public Integer getStatus() {
		return status;
	}

	public Long getStudentNumber() {
		return studentNumber;
	}

	public Integer getTotalReviewCount() {
		return totalReviewCount;
	}

	public Long getUid() {
		return uid;
	}

	public Integer getUserStatus() {
		return userStatus;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Stores the given reference, so the community object is shared with the caller rather than
	 * copied.
	 */
	public void setCommunityEntity(TaskCommunityEntity communityEntity) {
		this.communityEntity = communityEntity;
	}

	public void setCommuniyId(Long communiyId) {
		this.communiyId = communiyId;
	}

	public void setCommutityPositon(Long commutityPositon) {
		this.commutityPositon = commutityPositon;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setEntranceTime(Date entranceTime) {
		this.entranceTime = entranceTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLastReviewTime(Date lastReviewTime) {
		this.lastReviewTime = lastReviewTime;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setPassRate(Double passRate) {
		this.passRate = passRate;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setStudentNumber(Long studentNumber) {
		this.studentNumber = studentNumber;
	}

	public void setTotalReviewCount(Integer totalReviewCount) {
		this.totalReviewCount = totalReviewCount;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUserStatus(Integer userStatus) {
		this.userStatus = userStatus;
	}
}
