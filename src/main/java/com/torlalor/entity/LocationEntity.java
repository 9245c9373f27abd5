/*
 * Serializable location entry for a user: coordinates, address, update time, a distance, a count
 * and the related UserEntity. Every field is a boxed type or a reference, so each reads null until
 * set.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class LocationEntity implements Serializable {
	/**
	 * Double rather than the primitive double used in Location, so an unset coordinate is null,
	 * and unboxing it into a double throws NullPointerException.
	 */
	private Double mlatitude;
	private Double mlongitude;
	private String address;
	private Long uid;
	private Date updateTime;
	/**
	 * Only stored; nothing in this class computes it from the coordinates.
	 */
	private Double distance;
	private UserEntity userEntity;

	private Integer count;

	public String getAddress() {
		return address;
	}

	public Integer getCount() {
		return count;
	}

	public Double getDistance() {
		return distance;
	}

	public Double getMlatitude() {
		return mlatitude;
	}

	public Double getMlongitude() {
		return mlongitude;
	}

	public Long getUid() {
		return uid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public UserEntity getUserEntity() {
		return userEntity;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public void setDistance(Double distance) {
		this.distance = distance;
	}

	public void setMlatitude(Double mlatitude) {
		this.mlatitude = mlatitude;
	}

	public void setMlongitude(Double mlongitude) {
		this.mlongitude = mlongitude;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}

}
