/*
 * Holds one daily task's progress as a plain bean: a required value, the current value, a
 * completion flag stored as a String, and a finish time.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 每日任务
 */
public class EveryDayTaskEntity implements Serializable {

    private Long              id;
    private String            name;
    /**
     * numRequire and numNow are nullable Integers, and done is set separately, so the class never
     * compares them; a task with numNow 3 and numRequire 3 keeps whatever done was last given.
     */
    private Integer           numRequire;             //要求值
    private Integer           numNow;                //当前值
    private String            done;                  // 是否完成
    private Date              finishTIme;             //完成时间

    public String getDone() {
        return done;
    }
    public Date getFinishTIme() {
        return finishTIme;
    }

    public Long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public Integer getNumNow() {
        return numNow;
    }
    public Integer getNumRequire() {
        return numRequire;
    }
    public void setDone(String done) {
        this.done = done;
    }
    public void setFinishTIme(Date finishTIme) {
        this.finishTIme = finishTIme;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setNumNow(Integer numNow) {
        this.numNow = numNow;
    }
    public void setNumRequire(Integer numRequire) {
        this.numRequire = numRequire;
    }

}
