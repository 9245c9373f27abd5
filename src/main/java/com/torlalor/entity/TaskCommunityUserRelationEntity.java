/*
 * Links one user to one community with a count, a state code and an update time, as a plain
 * serializable bean.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 社团与用户的关系
 */
public class TaskCommunityUserRelationEntity   implements Serializable{

	/**
	 * Changing this fixed serialVersionUID would make instances serialized with the current value
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -2740848405254403835L;
	/**
	 * 社团id
	 */
	private Long communityId;
	/**
	 *  数量
	 */
	private Integer count;
	/**
	 *  状态
	 */
	private Integer state;
	/**
	 * 用户id
	 */
	private Long uid;
	/**
	 * 更新时间
	 */
	private Date updateTime;
	public Long getCommunityId() {
		return communityId;
	}
	public Integer getCount() {
		return count;
	}
	public Integer getState() {
		return state;
	}
	public Long getUid() {
		return uid;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}
	/**
	 * count is an Integer with no lower bound here, so null or negative values are stored as
	 * given.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	
	
	
	
}
