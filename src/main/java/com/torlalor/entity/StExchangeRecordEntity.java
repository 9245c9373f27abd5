/*
 * Serializable record of one exchange: the goods item taken (goodsId), the score record linked to
 * it (scoreRecordId), the user (uid and account phone), the delivery details, the date, a status
 * and a remark. Every field is boxed or a reference and is stored as given. Nothing here checks
 * one field against another.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class StExchangeRecordEntity implements Serializable {

	/**
	 * Fixed, so serialized records stay readable across builds while the fields stay compatible.
	 */
	private static final long serialVersionUID = 6425170899643676864L;

	private Date exchangeDate; // 兑换时间

	private String exchangeStatus;// 兑换状态

	/**
	 * Integer, the same type as the id of StGoodsEntity, so the two can be compared without
	 * conversion.
	 */
	private Integer goodsId;// 礼品id

	private Long id;// id

	private String mailAddress;// 邮寄地址

	private String phone;// 收件人电话

	private String realName;// 真实姓名

	private String remark; // 备注

	/**
	 * Integer, while the ids of this record and of its user are Long.
	 */
	private Integer scoreRecordId;// 积分记录id

	private Long uid; // 用户表的id

	private String userPhone;// 用户账号手机号码

	public Date getExchangeDate() {
		return exchangeDate;
	}

	public String getExchangeStatus() {
		return exchangeStatus;
	}

	public Integer getGoodsId() {
		return goodsId;
	}

	public Long getId() {
		return id;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public String getPhone() {
		return phone;
	}

	public String getRealName() {
		return realName;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getScoreRecordId() {
		return scoreRecordId;
	}

	public Long getUid() {
		return uid;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setExchangeDate(Date exchangeDate) {
		this.exchangeDate = exchangeDate;
	}

	public void setExchangeStatus(String exchangeStatus) {
		this.exchangeStatus = exchangeStatus;
	}

	public void setGoodsId(Integer goodsId) {
		this.goodsId = goodsId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setScoreRecordId(Integer scoreRecordId) {
		this.scoreRecordId = scoreRecordId;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

}
