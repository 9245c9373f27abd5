/*
 * Serializable holder pairing an Integer score with a list of LiveTopFansEntity entries; both stay
 * null until their setters run.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.List;

public class LiveScoreInfoEntity implements Serializable {
	
	Integer score;
	List<LiveTopFansEntity> topFans;
	public Integer getScore() {
		return score;
	}
	public List<LiveTopFansEntity> getTopFans() {
		return topFans;
	}
	public void setScore(Integer score) {
		this.score = score;
	}
	public void setTopFans(List<LiveTopFansEntity> topFans) {
		this.topFans = topFans;
	}
	
}
