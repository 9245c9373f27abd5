/*
 * Serializable school record: an Integer code, the name, the province, and the school's majors as
 * MajorEntity objects.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class SchoolEntity implements Serializable {

	private Integer code;// 院校代码

	private String schoolname;// 学校名称

	private String province;// 省份

	/**
	 * Starts as an empty LinkedList, so a new school has no majors rather than null. The getter
	 * returns this same list, so adding to it changes the school, and the setter replaces the
	 * reference with the list it is given.
	 */
	private List<MajorEntity> allMajor = new LinkedList<MajorEntity>();// 专业实体

	public List<MajorEntity> getAllMajor() {
		return allMajor;
	}

	public Integer getCode() {
		return code;
	}

	public String getProvince() {
		return province;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setAllMajor(List<MajorEntity> allMajor) {
		this.allMajor = allMajor;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setSchoolname(String schoolname) {
		this.schoolname = schoolname;
	}

}
