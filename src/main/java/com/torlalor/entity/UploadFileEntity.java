/*
 * Describes one uploaded file and what it is attached to. It records where the file is stored
 * (bucket and objectName), a local path and an external url, and its name, type and length. The
 * attachment is given by associationId and associationType. It is a plain serializable bean, and
 * the accessors store and return values without checks or conversions.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 上传的附件
 */
public class UploadFileEntity implements Serializable {

	/**
	 * The fixed serialVersionUID must stay unchanged for instances already serialized with it to
	 * be read back.
	 */
	private static final long serialVersionUID = 6331214448242732407L;

	/**
	 * 关联id
	 */
	private Long associationId;
	/**
	 * 关联类型
	 */
	private Integer associationType;

	/**
	 * 文件桶 资源
	 */
	private String bucket;

	/**
	 * 文件长度
	 */
	private Integer fileLength;

	/**
	 * 文件名称
	 */
	private String fileName;

	/**
	 * 文件类型
	 */
	private String fileType;

	/**
	 * 资源id
	 */
	private Long id;

	/**
	 * 本地文件路径
	 */
	private String localPath;

	/**
	 * 消息id
	 */
	private Integer messageId;

	/**
	 * 资源名称
	 */
	private String objectName;

	/**
	 * 用户
	 */
	private Long uid;

	/**
	 * 更新时间
	 */
	private Date updateTime;

	/**
	 * 外网链接
	 */
	private String url;

	public Long getAssociationId() {
		return associationId;
	}

	public Integer getAssociationType() {
		return associationType;
	}

	public String getBucket() {
		return bucket;
	}

	/**
	 * fileLength is an Integer, so a length above Integer.MAX_VALUE cannot be held.
	 */
	public Integer getFileLength() {
		return fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFileType() {
		return fileType;
	}

	public Long getId() {
		return id;
	}

	public String getLocalPath() {
		return localPath;
	}

	public Integer getMessageId() {
		return messageId;
	}

	public String getObjectName() {
		return objectName;
	}

	public Long getUid() {
		return uid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The parameters are named relationId and relationType but are stored in associationId and
	 * associationType.
	 */
	public void setAssociationId(Long relationId) {
		this.associationId = relationId;
	}

	public void setAssociationType(Integer relationType) {
		this.associationType = relationType;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setFileLength(Integer fileLength) {
		this.fileLength = fileLength;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * localPath and url are independent fields; setting one does not fill in or check the other.
	 */
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public void setMessageId(Integer messageId) {
		this.messageId = messageId;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
