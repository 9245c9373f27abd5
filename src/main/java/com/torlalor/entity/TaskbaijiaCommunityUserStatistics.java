/*
 * Holds one member's completion figures (a standard total, the total finished and yesterday's
 * count) alongside the member's name and student number. Nothing here derives one figure from
 * another.
 */
package com.torlalor.entity;

import java.io.Serializable;

public class TaskbaijiaCommunityUserStatistics implements Serializable {


	private String realName;
	private Integer standardTotal;
	/**
	 * studentNumber is a String here, while TaskBaijiaUserEntity stores it as a Long.
	 */
	private String studentNumber;
	private Integer totalFinish;
	private Integer yesterdayFinish;

	public String getRealName() {
		return realName;
	}

	public Integer getStandardTotal() {
		return standardTotal;
	}

	public String getStudentNumber() {
		return studentNumber;
	}

	public Integer getTotalFinish() {
		return totalFinish;
	}

	public Integer getYesterdayFinish() {
		return yesterdayFinish;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setStandardTotal(Integer standardTotal) {
		this.standardTotal = standardTotal;
	}

	public void setStudentNumber(String studentNumber) {
		this.studentNumber = studentNumber;
	}

	public void setTotalFinish(Integer totalFinish) {
		this.totalFinish = totalFinish;
	}

	public void setYesterdayFinish(Integer yesterdayFinish) {
		this.yesterdayFinish = yesterdayFinish;
	}
}
