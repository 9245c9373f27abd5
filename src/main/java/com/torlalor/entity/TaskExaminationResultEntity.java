package com.torlalor.entity;

import java.io.Serializable;

/**
 * A test article of the grading programme and the score given to it.
 */
public class TaskExaminationResultEntity implements Serializable {
    // 文章URL
    private String link;
    // 0..3, null until marked
    private Integer score;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }
}
