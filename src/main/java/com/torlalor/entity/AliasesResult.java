/*
 * Serializable holder with no logic of its own: an AliasesEntity plus the current name and note, a
 * needTime value and a canUpdate flag, each set and read through plain accessors.
 */
package com.torlalor.entity;

import java.io.Serializable;

public class AliasesResult implements Serializable {
    private String currentName;
    private String currentNote;
    private AliasesEntity aliasesEntity;
    /**
     * Boxed, so it stays null until setNeedTime is called, whereas canUpdate below defaults to
     * false.
     */
    private Long needTime;
    private boolean canUpdate;

    public AliasesEntity getAliasesEntity() {
        return aliasesEntity;
    }

    public String getCurrentName() {
        return currentName;
    }

    public String getCurrentNote() {
        return currentNote;
    }

    public Long getNeedTime() {
        return needTime;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setAliasesEntity(AliasesEntity aliasesEntity) {
        this.aliasesEntity = aliasesEntity;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public void setCurrentNote(String currentNote) {
        this.currentNote = currentNote;
    }

    public void setNeedTime(Long needTime) {
        this.needTime = needTime;
    }
}
