/*
 * Pairs a finish flag, stored as a String, with the list of daily tasks; finish is not derived
 * from the tasks, so callers must keep the two consistent.
 */
package com.torlalor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 每日任务状态
 */
public class EveryDayTaskStatusEntity implements Serializable {
    private String                 finish;
    private List<EveryDayTaskEntity> tasks;

    public String getFinish() {
        return finish;
    }
    public List<EveryDayTaskEntity> getTasks() {
        return tasks;
    }
    public void setFinish(String finish) {
        this.finish = finish;
    }
    public void setTasks(List<EveryDayTaskEntity> tasks) {
        this.tasks = tasks;
    }

}
