/*
 * Serializable location record with an address, latitude and longitude, and a user id. The
 * coordinates are primitive doubles, so an unset position reads 0.0 rather than null, unlike the
 * Double fields of LocationEntity.
 */
package com.torlalor.entity;

import java.io.Serializable;

public class Location implements Serializable {

	private String address;
	private double mlatitude;
	private double mlongitude;
	private Long uid;

	public String getAddress() {
		return address;
	}

	public double getMlatitude() {
		return mlatitude;
	}

	public double getMlongitude() {
		return mlongitude;
	}

	public Long getUid() {
		return uid;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setMlatitude(double mlatitude) {
		this.mlatitude = mlatitude;
	}

	public void setMlongitude(double mlongitude) {
		this.mlongitude = mlongitude;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

}
