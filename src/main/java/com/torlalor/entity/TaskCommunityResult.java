/*
 * Extends TaskCommunityEntity with five Integer counters for a community's tasks: the total, those
 * waiting to finish, those synchronized, and the appvoerPass and appvoerNoPass counts. The
 * counters are plain stored values; nothing here computes them or checks that they add up to
 * taskTotalNumber.
 */
package com.torlalor.entity;

public class TaskCommunityResult extends TaskCommunityEntity {
	/**
	 * The fixed serialVersionUID keeps serialized instances readable across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private Integer appvoerNoPass;
	private Integer appvoerPass;
	private Integer synchronousdataNumber;
	private Integer taskTotalNumber;
	private Integer waitForFinishNumber;

	public Integer getAppvoerNoPass() {
		return appvoerNoPass;
	}

	public Integer getAppvoerPass() {
		return appvoerPass;
	}

	public Integer getSynchronousdataNumber() {
		return synchronousdataNumber;
	}

	public Integer getTaskTotalNumber() {
		return taskTotalNumber;
	}

	public Integer getWaitForFinishNumber() {
		return waitForFinishNumber;
	}

	public void setAppvoerNoPass(Integer appvoerNoPass) {
		this.appvoerNoPass = appvoerNoPass;
	}

	public void setAppvoerPass(Integer appvoerPass) {
		this.appvoerPass = appvoerPass;
	}

	public void setSynchronousdataNumber(Integer synchronousdataNumber) {
		this.synchronousdataNumber = synchronousdataNumber;
	}

	public void setTaskTotalNumber(Integer taskTotalNumber) {
		this.taskTotalNumber = taskTotalNumber;
	}

	public void setWaitForFinishNumber(Integer waitForFinishNumber) {
		this.waitForFinishNumber = waitForFinishNumber;
	}

}
