/*
 * Serializable goods item: name, alias and description, an image given both as resource id and as
 * URL, an Integer price, a status string, stock and sales counters, the times it went on and off
 * sale, and who entered it. Every field is boxed or a reference, so each reads null until set. The
 * setters store values as given, without range checks.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

public class StGoodsEntity implements Serializable {

	private String alias;// 别名

	private String description;// 描述

	private String goodsStatus; // 物品状态

	private Integer id;// id

	private Integer importerId;// 录入者id

	private String importerName; // 录入者名称

	/**
	 * inputStock, nowStock and saledNum are independent fields. Nothing here keeps nowStock equal
	 * to inputStock minus saledNum, so each must be updated through its own setter.
	 */
	private Integer inputStock; // 录入库存

	private String name; // 名字

	private Integer nowStock; // 现库存

	/**
	 * Not checked against saleTime, so an outTime before saleTime is accepted.
	 */
	private Date outTime; // 下架时间

	/**
	 * Stored apart from picResUrl; setting one neither derives nor clears the other.
	 */
	private String picResId; // 资源id

	private String picResUrl; // 资源url

	/**
	 * Boxed Integer, so code that unboxes a price read from an item without one throws
	 * NullPointerException.
	 */
	private Integer price; // 价格

	private Date saleTime; // 上架时间

	private Integer saledNum; // 已经销售数量

	public String getAlias() {
		return alias;
	}

	public String getDescription() {
		return description;
	}

	public String getGoodsStatus() {
		return goodsStatus;
	}

	public Integer getId() {
		return id;
	}

	public Integer getImporterId() {
		return importerId;
	}

	public String getImporterName() {
		return importerName;
	}

	public Integer getInputStock() {
		return inputStock;
	}

	public String getName() {
		return name;
	}

	public Integer getNowStock() {
		return nowStock;
	}

	public Date getOutTime() {
		return outTime;
	}

	public String getPicResId() {
		return picResId;
	}

	public String getPicResUrl() {
		return picResUrl;
	}

	public Integer getPrice() {
		return price;
	}

	public Date getSaleTime() {
		return saleTime;
	}

	public Integer getSaledNum() {
		return saledNum;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoodsStatus(String goodsStatus) {
		this.goodsStatus = goodsStatus;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImporterId(Integer importerId) {
		this.importerId = importerId;
	}

	public void setImporterName(String importerName) {
		this.importerName = importerName;
	}

	public void setInputStock(Integer inputStock) {
		this.inputStock = inputStock;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNowStock(Integer nowStock) {
		this.nowStock = nowStock;
	}

	public void setOutTime(Date outTime) {
		this.outTime = outTime;
	}

	public void setPicResId(String picResId) {
		this.picResId = picResId;
	}

	public void setPicResUrl(String picResUrl) {
		this.picResUrl = picResUrl;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setSaleTime(Date saleTime) {
		this.saleTime = saleTime;
	}

	public void setSaledNum(Integer saledNum) {
		this.saledNum = saledNum;
	}

}
