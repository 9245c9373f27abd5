/*
 * Holds one scoring result in the xUtils-mapped table TaskbaijiaResultEntity, tied to a task group
 * by groupId and to the scored item by baijiaId and baijiaUrl. It keeps three parallel sets of
 * fields, for the grader, the group leader and the reviewer. Each set has a user id, a
 * description, an image id, an image URL and a score. All fields are boxed types or references, so
 * unset columns read back as null, and the accessors store and return values without checks.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/*
 * 评分结果  对象
 */
@Table(name = "TaskbaijiaResultEntity")
public class TaskbaijiaResultEntity implements Serializable {
	/**
	 * 百家号ID
	 */
	@Column(name = "baijiaId")
	private Long baijiaId;
	/**
	 * 百家号链接地址
	 */
	@Column(name = "baijiaUrl")
	private String baijiaUrl;
	/**
	 * 创建时间
	 */
	@Column(name = "createDate")
	private Date createDate;
	/**
	 * 评分描述
	 */
	@Column(name = "gradingDesc")
	private String gradingDesc;
	/**
	 * 图片ID
	 */
	@Column(name = "gradingImgId")
	private String gradingImgId;
	/**
	 * 图片地址
	 */
	@Column(name = "gradingImgUrl")
	private String gradingImgUrl;
	/**
	 * 评分 UserID
	 */
	@Column(name = "gradingUid")
	private Long gradingUid;
	/**
	 * 任务分组ID
	 */
	@Column(name = "groupId")
	private Long groupId;
	/**
	 * ID
	 */
	@Column(name = "id", isId = true, autoGen = false)
	private Long id;
	/**
	 * 组长描述
	 */
	@Column(name = "leaderDesc")
	private String leaderDesc;
	/**
	 * 图片ID
	 */
	@Column(name = "leaderImgId")
	private String leaderImgId;
	/**
	 * 图片地址
	 */
	@Column(name = "leaderImgUrl")
	private String leaderImgUrl;
	/**
	 * 组长分数
	 */
	@Column(name = "leaderScore")
	private Integer leaderScore;
	/**
	 * 组长完成评分时间
	 */
	@Column(name = "leaderScoreTime")
	private Date leaderScoreTime;
	/**
	 * 组长 UserID
	 */
	@Column(name = "leaderUid")
	private Long leaderUid;
	/**
	 * 复审时间
	 */
	@Column(name = "reviewDate")
	private Date reviewDate;
	/**
	 * 复审评论
	 */
	@Column(name = "reviewDesc")
	private String reviewDesc;
	/**
	 * 图片ID
	 */
	@Column(name = "reviewImgId")
	private String reviewImgId;
	/**
	 * 图片地址
	 */
	@Column(name = "reviewImgUrl")
	private String reviewImgUrl;
	/**
	 * 复审分数
	 */
	@Column(name = "reviewScore")
	private Integer reviewScore;
	/**
	 * 复审 UserID
	 */
	@Column(name = "reviewUid")
	private Long reviewUid;
	/**
	 * 评分
	 */
	@Column(name = "score")
	private Integer score;

	public Long getBaijiaId() {
		return baijiaId;
	}

	public String getBaijiaUrl() {
		return baijiaUrl;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public String getGradingDesc() {
		return gradingDesc;
	}

	/**
	 * The image id and the image URL are separate columns; setting one does not update the other,
	 * for the grading, leader and review images alike.
	 */
	public String getGradingImgId() {
		return gradingImgId;
	}

	public String getGradingImgUrl() {
		return gradingImgUrl;
	}

	/**
	 * The grader fields have no time of their own, while the leader and reviewer stages carry
	 * leaderScoreTime and reviewDate.
	 */
	public Long getGradingUid() {
		return gradingUid;
	}

	/**
	 * groupId holds the id of a task group, which TaskBaijiaGroupingEntity keys by a
	 * caller-assigned Long; nothing here checks that such a row exists.
	 */
	public Long getGroupId() {
		return groupId;
	}

	/**
	 * The id column uses autoGen=false, so xUtils does not create it, and each result must be
	 * given an id before it is saved.
	 */
	public Long getId() {
		return id;
	}

	public String getLeaderDesc() {
		return leaderDesc;
	}

	public String getLeaderImgId() {
		return leaderImgId;
	}

	public String getLeaderImgUrl() {
		return leaderImgUrl;
	}

	/**
	 * The score, leaderScore and reviewScore fields are independent Integers; none is derived from
	 * another, no range is enforced, and null is stored and returned as is.
	 */
	public Integer getLeaderScore() {
		return leaderScore;
	}

	public Date getLeaderScoreTime() {
		return leaderScoreTime;
	}

	public Long getLeaderUid() {
		return leaderUid;
	}

	public Date getReviewDate() {
		return reviewDate;
	}

	public String getReviewDesc() {
		return reviewDesc;
	}

	public String getReviewImgId() {
		return reviewImgId;
	}

	public String getReviewImgUrl() {
		return reviewImgUrl;
	}

	public Integer getReviewScore() {
		return reviewScore;
	}

	public Long getReviewUid() {
		return reviewUid;
	}

	public Integer getScore() {
		return score;
	}

	public void setBaijiaId(Long baijiaId) {
		this.baijiaId = baijiaId;
	}

	public void setBaijiaUrl(String baijiaUrl) {
		this.baijiaUrl = baijiaUrl;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setGradingDesc(String gradingDesc) {
		this.gradingDesc = gradingDesc;
	}

	public void setGradingImgId(String gradingImgId) {
		this.gradingImgId = gradingImgId;
	}

	public void setGradingImgUrl(String gradingImgUrl) {
		this.gradingImgUrl = gradingImgUrl;
	}

	public void setGradingUid(Long gradingUid) {
		this.gradingUid = gradingUid;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLeaderDesc(String leaderDesc) {
		this.leaderDesc = leaderDesc;
	}

	public void setLeaderImgId(String leaderImgId) {
		this.leaderImgId = leaderImgId;
	}

	public void setLeaderImgUrl(String leaderImgUrl) {
		this.leaderImgUrl = leaderImgUrl;
	}

	public void setLeaderScore(Integer leaderScore) {
		this.leaderScore = leaderScore;
	}

	/**
	 * Date setters keep the caller's object, so mutating that Date afterwards also changes the
	 * stored result.
	 */
	public void setLeaderScoreTime(Date leaderScoreTime) {
		this.leaderScoreTime = leaderScoreTime;
	}

	public void setLeaderUid(Long leaderUid) {
		this.leaderUid = leaderUid;
	}

	public void setReviewDate(Date reviewDate) {
		this.reviewDate = reviewDate;
	}

	public void setReviewDesc(String reviewDesc) {
		this.reviewDesc = reviewDesc;
	}

	public void setReviewImgId(String reviewImgId) {
		this.reviewImgId = reviewImgId;
	}

	public void setReviewImgUrl(String reviewImgUrl) {
		this.reviewImgUrl = reviewImgUrl;
	}

	public void setReviewScore(Integer reviewScore) {
		this.reviewScore = reviewScore;
	}

	public void setReviewUid(Long reviewUid) {
		this.reviewUid = reviewUid;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
