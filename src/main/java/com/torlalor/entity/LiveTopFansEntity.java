/*
 * Serializable pair of a UserEntity and its Integer score, the element type of the top-fans list
 * in LiveScoreInfoEntity.
 */
package com.torlalor.entity;

import java.io.Serializable;

public class LiveTopFansEntity implements Serializable {

	UserEntity userEntity;
	Integer score;
	public Integer getScore() {
		return score;
	}
	public UserEntity getUserEntity() {
		return userEntity;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setUserEntity(UserEntity userEntity) {
		this.userEntity = userEntity;
	}
	
}
