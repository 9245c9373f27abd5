/*
 * Serializable pair of the last sign-in date and an Integer count of sign days; both are null
 * until set.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class SignInfo implements Serializable {
	
	private Date lastSignDay;
	
	private Integer signDays;

	public Date getLastSignDay() {
		return lastSignDay;
	}

	public Integer getSignDays() {
		return signDays;
	}

	public void setLastSignDay(Date lastSignDay) {
		this.lastSignDay = lastSignDay;
	}

	public void setSignDays(Integer signDays) {
		this.signDays = signDays;
	}
	
}
