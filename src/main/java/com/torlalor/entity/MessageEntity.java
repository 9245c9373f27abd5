/*
 * Serializable chat message between two users: sender uid, receiver toUid, text, date, an Integer
 * type, and two int flags for received state and notity. The five-argument constructor fills
 * everything except the two flags, which start at 0. The no-argument constructor leaves every
 * field at its default, to be filled through the setters.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class MessageEntity implements Serializable{

	private static final long serialVersionUID = 3134817477417156290L;

	private Long uid;		//发送人uid
	
	private Long toUid;		//接收人的uid
	
	private String message;		//信息内容
	
	private Date date;		//日期
	
	/**
	 * Primitive int, so unlike the boxed type field it can never be null.
	 */
	private int isReceviced;	//已收未收
	
	private Integer type;       //消息类型
	
	private int notity;	//是否回复消息
	
	public MessageEntity() {
		super();
	}
	
	public MessageEntity(Long uid, Long toUid, String message, Date date,
			Integer type) {
		super();
		this.uid = uid;
		this.toUid = toUid;
		this.message = message;
		this.date = date;
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public int getIsReceviced() {
		return isReceviced;
	}

	public String getMessage() {
		return message;
	}

	public int getNotity() {
		return notity;
	}

	public Long getToUid() {
		return toUid;
	}

	public Integer getType() {
		return type;
	}

	public Long getUid() {
		return uid;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setIsReceviced(int isReceviced) {
		this.isReceviced = isReceviced;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setNotity(int notity) {
		this.notity = notity;
	}
	public void setToUid(Long toUid) {
		this.toUid = toUid;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setUid(Long uid) {
		this.uid = uid;
	}
	
}
