/*
 * Notification record that the xUtils database layer maps to the table NotifyEntity. Each field
 * annotated with @Column becomes a column of that name, and id is the table's key. fromSimpleUser
 * and toSimpleUser have no @Column annotation, so they are not among the mapped columns and only
 * carry user objects in memory.
 */
package com.torlalor.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "NotifyEntity")
public class NotifyEntity implements Serializable {

	@Column(name = "content")
	private String content;
	@Column(name = "desc")
	private String desc;

	@Column(name = "fromid")
	private Long fromid;
	@Column(name = "headImg")
	private String headImg;
	/**
	 * isId makes this the row key and autoGen lets the database generate its value. It is a boxed
	 * Long and can stay null for a row not yet saved.
	 */
	@Column(autoGen = true, isId = true, name = "id")
	private Long id;

	@Column(name = "sex")
	private String sex;
	/**
	 * Primitive long stored in the timestamp column; an unset value is 0, not null.
	 */
	@Column(name = "timestamp")
	private long timestamp;
	
	@Column(name = "type")
	private String type;
	
	@Column(name = "userName")
	private String userName;
	
	/**
	 * Not annotated, so the table holds only fromid and not this user object; it stays null after
	 * a row is loaded unless set.
	 */
	private UserEntity fromSimpleUser;
	
	private UserEntity toSimpleUser;

	public String getContent() {
		return content;
	}

	public String getDesc() {
		return desc;
	}

	public UserEntity getFromSimpleUser() {
		return fromSimpleUser;
	}

	public Long getFromid() {
		return fromid;
	}

	public String getHeadImg() {
		return headImg;
	}

	public Long getId() {
		return id;
	}

	public String getSex() {
		return sex;
	}

	public long getTimestamp() {
		return timestamp;
	}
	

	public UserEntity getToSimpleUser() {
		return toSimpleUser;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFromSimpleUser(UserEntity fromSimpleUser) {
		this.fromSimpleUser = fromSimpleUser;
	}

	public void setFromid(Long fromid) {
		this.fromid = fromid;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setToSimpleUser(UserEntity toSimpleUser) {
		this.toSimpleUser = toSimpleUser;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
