/*
 * Serializable record of a report: who filed it (fromUid), the id it targets (toId), an Integer
 * type, a free-text reason, a creation time and its own id. Values are stored as given, without
 * checks. The fixed serialVersionUID keeps serialized instances readable across builds while the
 * fields stay compatible.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class ReportEntity implements Serializable {
	private static final long serialVersionUID = -7604726459510753388L;

	private Date createTime;
	
	private Long fromUid;

	private Long id;

	private String reason;
	
	private Long toId;
	
	private Integer type;

	public Date getCreateTime() {
		return createTime;
	}

	public Long getFromUid() {
		return fromUid;
	}

	public Long getId() {
		return id;
	}

	public String getReason() {
		return reason;
	}

	public Long getToId() {
		return toId;
	}

	public Integer getType() {
		return type;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setFromUid(Long fromUid) {
		this.fromUid = fromUid;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setToId(Long toId) {
		this.toId = toId;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
