/*
 * Holds one row of the xUtils-mapped table TaskBaijiaGroupingEntity. A row describes a group of
 * tasks: its fromId to endId range, the grading, leader and review users, and the time and status
 * of each stage. Every field is a boxed type, so a column that was never set reads back as null,
 * and unboxing it into an int or long throws NullPointerException. Column names come from the
 * annotations rather than the Java names, so renaming a field leaves the stored column unchanged.
 * The getters and setters only pass references through, with no checks or conversions.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 *  任务分组设置表
 */
@Table(name="TaskBaijiaGroupingEntity")
public class TaskBaijiaGroupingEntity implements Serializable {

	/**
	 * 批次ID
	 */
	@Column(name="batchId")
	private Integer batchId;
	/**
	 * 创建日期
	 */
	@Column(name="createDate")
	private Date createDate;
	/**
	 *  结尾
	 */
	@Column(name="endId")
	private Long endId;
	/**
	 *  开始
	 */
	@Column(name="fromId")
	private Long fromId;
	/**
	 *  评分社团ID
	 */
	@Column(name="gradingCommunityId")
	private Long gradingCommunityId;
	/**
	 *  评分任务完成时间
	 */
	@Column(name="gradingFinishTime")
	private Date gradingFinishTime;
	/**
	 *  评分人姓名
	 */
	@Column(name="gradingName")
	private String gradingName;
	/**
	 *  评分人 用户id
	 */
	@Column(name="gradingUid")
	private Long gradingUid;
	/**
	 *  组长用户ID
	 */
	@Column(name="groupLeaderUid")
	private Long groupLeaderUid;
	/**
	 *  组长任务领取时间
	 */
	@Column(name="groupLearderTime")
	private Date groupLearderTime;
	/**
	 *  id
	 */
	@Column(name="id" ,isId=true ,autoGen=false )
	private Long id;
	/**
	 *  是否已同步数据
	 */
	@Column(name="isSynchronousData")
	private Integer isSynchronousData;
	/**
	 *  接收任务的时间
	 */
	@Column(name="receiveTaskTime")
	private Date receiveTaskTime;
	/**
	 *  要求的提交时间
	 */
	@Column(name="requiresTime")
	private Integer requiresTime;
	/**
	 *  复审任务的状态
	 */
	@Column(name="reviewStatus")
	private Integer reviewStatus;
	/**
	 *  复审任务完成时间
	 */
	@Column(name="reviewTime")
	private Date reviewTime;
	/**
	 *  复审人ID
	 */
	@Column(name="reviewUid")
	private Long reviewUid;
	/**
	 *  任务状态
	 */
	@Column(name="status")
	private Integer status;

	/**
	 * batchId is an Integer while the other identifiers are Long, so a value above
	 * Integer.MAX_VALUE cannot be held here.
	 */
	public Integer getBatchId() {
		return batchId;
	}

	public Date getCreateDate() {
		return createDate;
	}

	/**
	 * endId and fromId are stored independently; nothing here checks that fromId is not greater
	 * than endId.
	 */
	public Long getEndId() {
		return endId;
	}

	public Long getFromId() {
		return fromId;
	}

	public Long getGradingCommunityId() {
		return gradingCommunityId;
	}

	public Date getGradingFinishTime() {
		return gradingFinishTime;
	}

	public String getGradingName() {
		return gradingName;
	}

	public Long getGradingUid() {
		return gradingUid;
	}

	public Long getGroupLeaderUid() {
		return groupLeaderUid;
	}

	/**
	 * The column is named groupLearderTime by its annotation, so correcting the spelling in the
	 * accessors alone would leave the stored column name as it is.
	 */
	public Date getGroupLearderTime() {
		return groupLearderTime;
	}

	/**
	 * The id column is declared with autoGen=false, so xUtils does not generate it; the caller has
	 * to set it before saving, and it is the key that identifies the row.
	 */
	public Long getId() {
		return id;
	}

	/**
	 * isSynchronousData is an Integer rather than a Boolean, and nothing here gives meaning to its
	 * values; any value, including null, is stored as given.
	 */
	public Integer getIsSynchronousData() {
		return isSynchronousData;
	}

	public Date getReceiveTaskTime() {
		return receiveTaskTime;
	}

	/**
	 * requiresTime is an Integer, unlike the other time fields, which are Dates.
	 */
	public Integer getRequiresTime() {
		return requiresTime;
	}

	public Integer getReviewStatus() {
		return reviewStatus;
	}

	public Date getReviewTime() {
		return reviewTime;
	}

	public Long getReviewUid() {
		return reviewUid;
	}

	public Integer getStatus() {
		return status;
	}

	public void setBatchId(Integer batchId) {
		this.batchId = batchId;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setEndId(Long endId) {
		this.endId = endId;
	}

	public void setFromId(Long fromId) {
		this.fromId = fromId;
	}

	public void setGradingCommunityId(Long gradingCommunityId) {
		this.gradingCommunityId = gradingCommunityId;
	}

	/**
	 * Date setters keep the caller's object, not a copy, so later changes to that Date also change
	 * this entity.
	 */
	public void setGradingFinishTime(Date gradingFinishTime) {
		this.gradingFinishTime = gradingFinishTime;
	}

	public void setGradingName(String gradingName) {
		this.gradingName = gradingName;
	}

	public void setGradingUid(Long gradingUid) {
		this.gradingUid = gradingUid;
	}

	public void setGroupLeaderUid(Long groupLeaderUid) {
		this.groupLeaderUid = groupLeaderUid;
	}

	public void setGroupLearderTime(Date groupLearderTime) {
		this.groupLearderTime = groupLearderTime;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsSynchronousData(Integer isSynchronousData) {
		this.isSynchronousData = isSynchronousData;
	}

	public void setReceiveTaskTime(Date receiveTaskTime) {
		this.receiveTaskTime = receiveTaskTime;
	}

	public void setRequiresTime(Integer requiresTime) {
		this.requiresTime = requiresTime;
	}

	public void setReviewStatus(Integer reviewStatus) {
		this.reviewStatus = reviewStatus;
	}

	public void setReviewTime(Date reviewTime) {
		this.reviewTime = reviewTime;
	}

	public void setReviewUid(Long reviewUid) {
		this.reviewUid = reviewUid;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
