/*
 * Describes one entry of the DeliverHistoryRecord table, keyed by a work position id that the
 * caller supplies rather than one that is generated. Several column names differ from their field
 * names (logo, company_name, last_modify, work_postion_name), so queries must use the column
 * names. The five progress flags applyed, resumeRead, interview, offer and reject have no @Column
 * and exist only in memory, while official is stored.
 */
package com.torlalor.db.record;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DeliverHistoryRecord")
public class DeliverHistoryRecord {
    /**
     * Not persisted, so it is false on every freshly loaded object until it is set.
     */
    private boolean applyed;
    @Column(name = "area")
    private String area;
    /**
     * The column is named logo, not companyLogoUrl.
     */
    @Column(name = "logo")
    private String companyLogoUrl;
    @Column(name = "company_name")
    private String companyName;
    private boolean interview;
    @Column(name = "last_modify")
    private Long lastModify;
    private boolean offer;
    @Column(name = "official")
    private boolean official;
    private boolean reject;
    private boolean resumeRead;
    /**
     * Stored as free text; the in-memory flags are not derived from it in this class.
     */
    @Column(name = "state")
    private String state;
    @Column(name = "wage")
    private String wage;
    /**
     * autoGen is false, so the id must be set before saving, and there is one row per work
     * position.
     */
    @Column(autoGen = false, isId = true, name = "work_position_id")
    private Long workPositionId;
    /**
     * The column keeps the spelling work_postion_name, and queries must use it as written.
     */
    @Column(name = "work_postion_name")
    private String workPositionName;

    public String getArea() {
        return this.area;
    }

    public String getCompanyLogoUrl() {
        return this.companyLogoUrl;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public Long getLastModify() {
        return this.lastModify;
    }

    public String getState() {
        return this.state;
    }

    public String getWage() {
        return this.wage;
    }

    public Long getWorkPositionId() {
        return this.workPositionId;
    }

    public String getWorkPositionName() {
        return this.workPositionName;
    }

    public boolean isApplyed() {
        return this.applyed;
    }

    public boolean isInterview() {
        return this.interview;
    }

    public boolean isOffer() {
        return this.offer;
    }

    public boolean isOfficial() {
        return this.official;
    }

    public boolean isReject() {
        return this.reject;
    }

    public boolean isResumeRead() {
        return this.resumeRead;
    }

    public void setApplyed(boolean applyed) {
        this.applyed = applyed;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCompanyLogoUrl(String companyLogoUrl) {
        this.companyLogoUrl = companyLogoUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setInterview(boolean interview) {
        this.interview = interview;
    }

    public void setLastModify(Long lastModify) {
        this.lastModify = lastModify;
    }

    public void setOffer(boolean offer) {
        this.offer = offer;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

    public void setResumeRead(boolean resumeRead) {
        this.resumeRead = resumeRead;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public void setWorkPositionId(Long workPositionId) {
        this.workPositionId = workPositionId;
    }

    public void setWorkPositionName(String workPositionName) {
        this.workPositionName = workPositionName;
    }
}
